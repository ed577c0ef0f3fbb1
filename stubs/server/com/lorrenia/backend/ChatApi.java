// Backend stand-in: chat (messagemod) over REST and a Socket.IO server (netty-socketio) that relays what the app emits.
package com.lorrenia.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.resources.api.ExApiUrls;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The REST side reads bodies {"rd": chat-encrypted JSON} (ExMessageUtils.encryptApiCall) and answers as
 * ExMessagingTestActivity / ExMessageUtils parse: ids encrypted with the chat key pair, texts plain. The socket side:
 * a client connects with ?User_ID=..&token=.. (AppMessageListener) and gets its messages on the event named by its
 * user id (SocketType "messageReceived"); receipts, typing, kudos and presence go to the event named by the
 * conversation id, to every member.
 */
final class ChatApi {

    private static final Gson GSON = new Gson();
    private final Backend backend;
    private final Store store;
    private final SocketIOServer socket;
    private final String url;
    /** Chat bearer token -> user id (generateTokenV1). */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Connected clients by user id. */
    private final Map<String, SocketIOClient> clients = new ConcurrentHashMap<>();
    /** When each user's chat socket last disconnected. */
    private final Map<String, String> lastSeen = new ConcurrentHashMap<>();
    /** How many chats a user can pin in their list (Pinned_Conversation_Count). */
    private static final int PINS = 3;
    /** The fields of a shared post that its messages keep (Message_Type_Post_Share). */
    private static final String[] POST_FIELDS = {"Post_ID", "Post_Owner_User_ID", "Post_Owner_User_FirstName", "Post_Owner_User_Thumb_ProfilePic",
            "Placeholder_Path", "Media_Info", "Media_BG_Color", "Msg_Info"};

    ChatApi(Backend backend, int port) {
        this.backend = backend;
        this.store = backend.store;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port == 0 ? freePort() : port);
        config.getSocketConfig().setReuseAddress(true);
        socket = new SocketIOServer(config);
        url = "http://127.0.0.1:" + config.getPort() + "/";
    }

    void register() {
        backend.on(ExApiUrls.Api_generateTokenNew, this::token);
        backend.on(ExApiUrls.Api_addChatUser, req -> ok(new JsonObject()));
        backend.on(ExApiUrls.Api_checkConversationForUser, this::checkConversation);
        backend.on(ExApiUrls.Api_addConversations, req -> addConversation(req, chatUser(req)));
        backend.on(ExApiUrls.PinMessageEAN.pmSendMessage.getAction(), this::pinReply);
        backend.on(ExApiUrls.Api_getConversations, this::conversations);
        backend.on(ExApiUrls.Api_getConversationRequest, this::requests);
        backend.on(ExApiUrls.Api_getMessagesV3, this::messages);
        backend.on(ExApiUrls.Api_getMessagesV2, this::messages);
        backend.on(ExApiUrls.Api_allMediaMessages, this::media);
        backend.on(ExApiUrls.Api_forward, this::forward);
        backend.on(ExApiUrls.UserModuleEAN.userAlongwithList.getAction(), this::alongWith);
        backend.on(ExApiUrls.UserModuleEAN.alongwithSearchResult.getAction(), this::alongWith);
        backend.on(ExApiUrls.Api_conversationDetails, req -> ok(conversation(store.conversation(backend.codec.unchat(req.get("Conversation_ID"))))));
        backend.on(ExApiUrls.Api_addConversationSocket, req -> addConversation(req, chatUser(req)));
        backend.on(ExApiUrls.Api_ConversationSearch, this::conversations);
        backend.on(ExApiUrls.Api_deleteSingleMessage, this::deleteMessage);
        backend.on(ExApiUrls.Api_deleteConversation, this::deleteConversation);
        backend.on(ExApiUrls.Api_userConversationBlockUnBlockV2, this::block);
        backend.on(ExApiUrls.Api_addReport, this::report);
        backend.on(ExApiUrls.Api_updateUserConversationStatus, this::accept);
        backend.on(ExApiUrls.Api_muteConversations, this::mute);
        backend.on(ExApiUrls.Api_updatePinnedConversation, this::pin);
        backend.on(ExApiUrls.Api_clearMessages, this::clear);
        backend.on(ExApiUrls.Api_updateConversationProfileDetails, this::updateGroup);
        backend.on(ExApiUrls.Api_makeGroupAdmin, this::admin);
        backend.on(ExApiUrls.Api_removeFromGroup, this::removeMember);
        backend.on(ExApiUrls.Api_userAddToConversation, this::addMembers);
        backend.on(ExApiUrls.Api_UpdateForwardedPostV2, this::updateForwardedPost);
        listen();
    }

    String url() {
        return url;
    }

    void stop() {
        socket.stop();
    }

    /** Ends the sessions of the sockets connected so far: a socket the server disconnects does not reconnect. */
    void disconnectAll() {
        for (SocketIOClient client : socket.getAllClients()) {
            client.disconnect();
        }
    }

    private void listen() {
        socket.addConnectListener(client -> {
            String userId = client.getHandshakeData().getSingleUrlParam("User_ID");
            if (userId != null) {
                clients.put(userId, client);
            }
        });
        socket.addDisconnectListener(client -> {
            String userId = client.getHandshakeData().getSingleUrlParam("User_ID");
            if (userId != null && clients.remove(userId, client)) {
                lastSeen.put(userId, Store.now());
            }
        });
        socket.addEventListener("sendMessage", Map.class, (client, data, ack) -> {
            JsonObject message = relay(JsonParser.parseString(GSON.toJson(data)).getAsJsonObject());
            if (ack.isAckRequested()) {
                ack.sendAckData(GSON.fromJson(message, Map.class));
            }
        });
        socket.addEventListener("MsgDeliverNSeen", Map.class, (client, data, ack) -> receipt(JsonParser.parseString(GSON.toJson(data)).getAsJsonObject()));
        socket.addEventListener("typing", Map.class, (client, data, ack) -> toConversation(str(data.get("Conversation_ID")), "notifyTyping", data));
        socket.addEventListener("addKudos", Map.class, (client, data, ack) -> kudos(data));
        socket.addEventListener("userActiveInactive", Map.class, (client, data, ack) -> {
            String userId = str(data.get("User_ID"));
            synchronized (store) {
                for (Store.Conversation conversation : store.conversations) {
                    if (conversation.members.contains(store.users.get(userId))) {
                        JsonObject presence = new JsonObject();
                        presence.addProperty("User_ID", backend.codec.chat(userId));
                        presence.addProperty("Online_Status", Boolean.parseBoolean(str(data.get("Online_Status"))));
                        presence.addProperty("Conversation_ID", backend.codec.chat(conversation.id));
                        presence.addProperty("LastSeen_DateTime", Store.now());
                        toConversation(conversation.id, "userActiveInactiveResponse", GSON.fromJson(presence, Map.class));
                    }
                }
            }
        });
        socket.start();
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** Basic auth: user = encrypted token key, password = encrypted "privateKey.userId" (MsgTokenService). */
    private Object token(Req req) {
        String auth = String.valueOf(req.header("Authorization"));
        if (!auth.startsWith("Basic ")) {
            return fail(401, "No credentials");
        }
        String[] pair = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        Store.User user = store.userByToken(backend.codec.unchat(pair[0]));
        String secret = pair.length > 1 ? backend.codec.unchat(pair[1]) : "";
        if (user == null || !secret.equals(user.privateKey + "." + user.id)) {
            return fail(401, "Invalid credentials");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return ok(data);
    }

    /** The signed-in chat user: the bearer token's user, else the request's User_ID. */
    private Store.User chatUser(Req req) {
        String auth = String.valueOf(req.header("Authorization"));
        String id = auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        return store.users.get(id != null ? id : req.get("User_ID"));
    }

    private Object checkConversation(Req req) {
        Store.User user = chatUser(req);
        Store.User fellow = store.user(req.get("Fellow_UserID"));
        if (user == null || fellow == null) {
            return fail(201, "Unknown user");
        }
        Store.Conversation existing = null;
        synchronized (store) {
            for (Store.Conversation conversation : store.conversations) {
                if (!conversation.group && conversation.members.contains(user) && conversation.members.contains(fellow)) {
                    existing = conversation;
                }
            }
        }
        return existing == null ? ok(new JsonObject()) : ok(conversation(existing));
    }

    /** pmSendMessage: a reply to a pin message, sent in its owner's conversation; the sender named in conversationData. */
    private Object pinReply(Req req) {
        JsonObject conversationData = JsonParser.parseString(req.get("conversationData")).getAsJsonObject();
        Store.User user = store.userByToken(conversationData.has("User_TokenKey") ? conversationData.get("User_TokenKey").getAsString() : "");
        JsonObject answer = addConversation(req, user != null && user.id.equals(conversationData.get("User_ID").getAsString()) ? user : null);
        if (answer.get("code").getAsInt() == 200) {
            answer.addProperty("message", "Message sent");
        }
        return answer;
    }

    /** The first message with its conversation ({messageData, conversationData}); the message reaches the members. */
    private JsonObject addConversation(Req req, Store.User user) {
        JsonObject messageData = JsonParser.parseString(req.get("messageData")).getAsJsonObject();
        JsonObject conversationData = JsonParser.parseString(req.get("conversationData")).getAsJsonObject();
        Store.User fellow = store.user(conversationData.get("Fellow_UserID").getAsString());
        if (user == null || fellow == null) {
            return fail(201, "Unknown user");
        }
        int before = store.conversations.size();
        Store.Conversation conversation = store.conversationOf(user, fellow);
        if (store.conversations.size() > before && !store.follows(fellow, user)) {
            conversation.pending.add(fellow.id);
        }
        messageData.addProperty("Conversation_ID", conversation.id);
        messageData.addProperty("From", user.id);
        JsonObject message = relay(messageData);
        JsonObject answer = ok(conversation(conversation));
        answer.addProperty("createdStatus", store.conversations.size() > before ? 1 : 0);
        answer.add("message", message);
        return answer;
    }

    private Object conversations(Req req) {
        Store.User user = chatUser(req);
        if (user == null) {
            return fail(403, "No chat token");
        }
        // Latest message first (then newest), 20 a page (Page_No: the list asks for the next page as it is scrolled to its
        // end), not the requests (the Requests tab's); ConversationSearch: those named by searchText (the group's name,
        // another member's).
        String search = req.get("searchText").trim().toLowerCase(java.util.Locale.ROOT);
        List<Store.Conversation> mine = new ArrayList<>();
        synchronized (store) {
            for (int i = store.conversations.size() - 1; i >= 0; i--) {
                if (store.conversations.get(i).members.contains(user) && !store.conversations.get(i).deletedFor.contains(user.id)
                        && !store.conversations.get(i).pending.contains(user.id) && named(store.conversations.get(i), user, search)) {
                    mine.add(store.conversations.get(i));
                }
            }
            mine.sort(java.util.Comparator.comparing((Store.Conversation each) -> latest(each, user)).reversed());
        }
        int page = Math.max(1, Integer.parseInt(req.get("Page_No")));
        JsonArray data = new JsonArray();
        for (Store.Conversation conversation : mine.subList(Math.min(mine.size(), (page - 1) * 20), Math.min(mine.size(), page * 20))) {
            data.add(conversation(conversation, user));
        }
        JsonObject answer = ok(data);
        answer.addProperty("Items_Per_Page", 20);
        answer.addProperty("Pinned_Conversation_Count", PINS);
        JsonArray recent = new JsonArray();
        List<Store.User> following = store.fellowsOf(user, false), followers = store.fellowsOf(user, true), others = new ArrayList<>();
        synchronized (store) {
            for (Store.Conversation conversation : store.conversations) {
                for (Store.User member : conversation.members) {
                    if (member != user && conversation.members.contains(user)) {
                        recent.add(member.id);
                    }
                }
            }
            for (Store.User each : store.users.values()) {
                if (each != user && !following.contains(each) && !followers.contains(each)) {
                    others.add(each);
                }
            }
        }
        answer.addProperty("Recent_User_IDs", recent.toString());
        answer.addProperty("Suggested_Users_data", fellowRows(user, others).toString());
        answer.addProperty("Following_Users_data", fellowRows(user, following).toString());
        answer.addProperty("Follower_Users_data", fellowRows(user, followers).toString());
        answer.addProperty("CONVERSATIONS_TAB_Suggested", "Suggested");
        answer.addProperty("CONVERSATIONS_TAB_Following", "Following");
        answer.addProperty("CONVERSATIONS_TAB_Follower", "Followers");
        // Whether the other members are online (their chat socket is connected), read before the rows (ConversationResultRunnable).
        JsonArray active = new JsonArray();
        for (Store.Conversation conversation : mine) {
            for (Store.User member : conversation.members) {
                if (member != user) {
                    JsonObject presence = new JsonObject();
                    presence.addProperty("User_ID", backend.codec.chat(member.id));
                    presence.addProperty("Online_Status", clients.containsKey(member.id));
                    presence.addProperty("LastSeen_DateTime", lastSeen.getOrDefault(member.id, ""));
                    active.add(presence);
                }
            }
        }
        answer.addProperty("userActiveInactiveData", active.toString());
        if (!search.isEmpty()) {
            // The users the search names, by how they are linked to the user (each group a "see all" of ExMessageSuggestedActivity).
            answer.addProperty("dataHeader", "Chats");
            answer.addProperty("alongWithSearchHeader", "Suggested");
            answer.addProperty("followingSearchResultHeader", "Following");
            answer.addProperty("followerSearchResultHeader", "Followers");
            answer.addProperty("alongWithSearch", fellowRows(user, named(others, search)).toString());
            answer.addProperty("followingSearchResult", fellowRows(user, named(following, search)).toString());
            answer.addProperty("followerSearchResult", fellowRows(user, named(followers, search)).toString());
        }
        return answer;
    }

    /** Whether the conversation's name, or another member's, holds the search text ("" names all). */
    private boolean named(Store.Conversation conversation, Store.User user, String search) {
        boolean named = search.isEmpty() || conversation.name.toLowerCase(java.util.Locale.ROOT).contains(search);
        for (Store.User member : conversation.members) {
            named |= member != user && member.name.toLowerCase(java.util.Locale.ROOT).contains(search);
        }
        return named;
    }

    /** The users whose name or handle holds the search text. */
    private static List<Store.User> named(List<Store.User> users, String search) {
        List<Store.User> named = new ArrayList<>();
        for (Store.User user : users) {
            if (user.name.toLowerCase(java.util.Locale.ROOT).contains(search) || user.handle.toLowerCase(java.util.Locale.ROOT).contains(search)) {
                named.add(user);
            }
        }
        return named;
    }

    /** The fellows to chat with (ExMessageSuggestedActivity, ExMsgForwardActivity): those followed, then the followers; 15 a page, "UserModule" rows. */
    private Object alongWith(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return fail(401, "Unknown user");
        }
        List<Store.User> fellows = new ArrayList<>(store.fellowsOf(user, false));
        for (Store.User follower : store.fellowsOf(user, true)) {
            if (!fellows.contains(follower)) {
                fellows.add(follower);
            }
        }
        // alongwithSearchResult: any user the Search_Keywords name (name or handle), the fellows first.
        String search = req.get("Search_Keywords").trim().toLowerCase(java.util.Locale.ROOT);
        if (!search.isEmpty()) {
            synchronized (store) {
                for (Store.User each : store.users.values()) {
                    if (each != user && !fellows.contains(each)) {
                        fellows.add(each);
                    }
                }
            }
            fellows = named(fellows, search);
        }
        int page = Math.max(1, Integer.parseInt(req.get("Page_No")));
        JsonArray data = new JsonArray();
        for (Store.User fellow : fellows.subList(Math.min(fellows.size(), (page - 1) * 15), Math.min(fellows.size(), page * 15))) {
            JsonObject row = new JsonObject();
            row.addProperty("Fellow_UserID", backend.codec.um(fellow.id));
            row.addProperty("User_Friends_TokenKey", backend.codec.um(fellow.tokenKey));
            row.addProperty("User_FirstName", UserApi.urlEncoded(fellow.name));
            row.addProperty("User_Thumb_ProfilePic", fellow.pic);
            row.addProperty("User_City", backend.codec.um(fellow.city));
            row.addProperty("User_Country", backend.codec.um(fellow.country));
            row.addProperty("User_Handle", backend.codec.um(fellow.handle));
            row.addProperty("Status_Msg1", store.follows(user, fellow) ? "Following" : store.follows(fellow, user) ? "Follows you" : "");
            row.addProperty("Miles_Explurged", String.valueOf(store.miles(fellow)));
            row.addProperty("Privacy_Status", "0");
            data.add(row);
        }
        return ok(data);
    }

    /** The chat requests (ExMsgRequestsListFragment): the user's conversations not accepted yet, newest first, 10 a page, searched by name. */
    private Object requests(Req req) {
        Store.User user = chatUser(req);
        if (user == null) {
            return fail(403, "No chat token");
        }
        String search = req.get("searchText") == null ? "" : req.get("searchText").toLowerCase(java.util.Locale.ROOT);
        List<Store.Conversation> requests = new ArrayList<>();
        synchronized (store) {
            for (int i = store.conversations.size() - 1; i >= 0; i--) {
                Store.Conversation conversation = store.conversations.get(i);
                if (conversation.pending.contains(user.id) && !conversation.deletedFor.contains(user.id) && named(conversation, user, search)) {
                    requests.add(conversation);
                }
            }
        }
        int page = Math.max(1, Integer.parseInt(req.get("Page_No")));
        JsonArray data = new JsonArray();
        for (Store.Conversation conversation : requests.subList(Math.min(requests.size(), (page - 1) * 10), Math.min(requests.size(), page * 10))) {
            data.add(conversation(conversation, user));
        }
        JsonObject answer = ok(data);
        answer.addProperty("conversationsCount", requests.size());
        answer.addProperty("Items_Per_Page", 10);
        return answer;
    }

    /** Users as ExMessageUtils.suggestedUser reads them ("MessageMod": ids chat-encrypted, the name URL-encoded). */
    private JsonArray fellowRows(Store.User viewer, List<Store.User> users) {
        JsonArray rows = new JsonArray();
        for (Store.User user : users) {
            JsonObject row = new JsonObject();
            row.addProperty("Fellow_UserID", backend.codec.chat(user.id));
            row.addProperty("User_Friends_TokenKey", backend.codec.chat(user.tokenKey));
            row.addProperty("User_FirstName", UserApi.urlEncoded(user.name));
            row.addProperty("User_Thumb_ProfilePic", user.pic);
            row.addProperty("User_City", user.city);
            row.addProperty("User_Country", user.country);
            row.addProperty("User_Handle", user.handle);
            row.addProperty("Status_Msg1", store.follows(viewer, user) ? "Following" : "");
            row.addProperty("Miles_Explurged", String.valueOf(store.miles(user)));
            rows.add(row);
        }
        return rows;
    }

    /** Conversation_ID, or "0" with Fellow_UserID for the one-to-one conversation (none yet: an empty list). */
    private Object messages(Req req) {
        Store.User user = chatUser(req);
        Store.Conversation conversation = store.conversation(backend.codec.unchat(req.get("Conversation_ID")));
        Store.User fellow = store.user(req.get("Fellow_UserID"));
        if (conversation == null && user != null && fellow != null) {
            synchronized (store) {
                for (Store.Conversation each : store.conversations) {
                    if (!each.group && each.members.contains(user) && each.members.contains(fellow)) {
                        conversation = each;
                    }
                }
            }
        }
        JsonArray data = new JsonArray();
        if (conversation != null) {
            // The chat screen's later pages (getAllMessagesV2) send the oldest message it holds as _id: a page (20) of those just
            // before it (else the latest page), oldest first, as the screen draws each page from the top.
            String before = req.get("_id");
            synchronized (store) {
                int end = conversation.messages.size();
                for (int i = 0; before != null && !before.isEmpty() && i < conversation.messages.size(); i++) {
                    end = conversation.messages.get(i).id.equals(before) ? i : end;
                }
                List<Store.Message> page = new ArrayList<>();
                for (int i = end - 1; i >= 0 && page.size() < 20; i--) {
                    if (visible(conversation.messages.get(i), user)) {
                        page.add(0, conversation.messages.get(i));
                    }
                }
                for (Store.Message message : page) {
                    data.add(message(message));
                }
                // Its reader (User_ID) has the chat open: the others' messages are seen, as the screen stores them and the list
                // zeroes the chat's unread count (ExMsgUserListFragment), and its later answers count them no more.
                for (Store.Message message : conversation.messages) {
                    if (user != null && visible(message, user) && !message.from.equals(user.id)) {
                        message.seenBy.add(user.id);
                    }
                }
            }
        }
        JsonObject answer = ok(data);
        if (conversation != null) {
            answer.add("conversation", conversation(conversation, user));
        }
        return answer;
    }

    /** The conversation's messages of the types asked for (messageType: photos and videos), newest first, 30 a page (pageNo). */
    private Object media(Req req) {
        Store.Conversation conversation = store.conversation(backend.codec.unchat(req.get("Conversation_ID")));
        List<String> types = new ArrayList<>();
        for (com.google.gson.JsonElement type : JsonParser.parseString(req.get("messageType")).getAsJsonArray()) {
            types.add(type.getAsString());
        }
        List<Store.Message> media = new ArrayList<>();
        if (conversation != null) {
            synchronized (store) {
                for (int i = conversation.messages.size() - 1; i >= 0; i--) {
                    if (types.contains(conversation.messages.get(i).type) && visible(conversation.messages.get(i), chatUser(req))) {
                        media.add(conversation.messages.get(i));
                    }
                }
            }
        }
        int page = Math.max(1, req.getInt("pageNo", 1));
        JsonArray data = new JsonArray();
        for (Store.Message message : media.subList(Math.min(media.size(), (page - 1) * 30), Math.min(media.size(), page * 30))) {
            data.add(message(message));
        }
        return ok(data);
    }

    /**
     * Forward (ExMsgForwardActivity): copies of the messages (messageArray: ids) go to each conversation of conversationArray
     * (its Conversation_ID, else the one-to-one with Fellow_UserID, made on first use). Answers the new messages, which
     * the app then emits to the socket, and the conversation ids by member pair.
     */
    private Object forward(Req req) {
        JsonArray messageIds = JsonParser.parseString(req.get("messageArray")).getAsJsonArray();
        JsonArray targets = JsonParser.parseString(req.get("conversationArray")).getAsJsonArray();
        JsonArray data = new JsonArray(), conversationIds = new JsonArray();
        for (int t = 0; t < targets.size(); t++) {
            JsonObject target = targets.get(t).getAsJsonObject();
            Store.User user = chatUser(req) != null ? chatUser(req) : store.users.get(target.get("User_ID").getAsString());
            Store.User fellow = store.user(backend.codec.unchat(target.get("Fellow_UserID").getAsString()));
            String conversationId = target.has("Conversation_ID") ? backend.codec.unchat(target.get("Conversation_ID").getAsString()) : "";
            Store.Conversation conversation = conversationId.isEmpty() && fellow != null && user != null ? store.conversationOf(user, fellow)
                    : store.conversation(conversationId);
            if (user == null || conversation == null || !conversation.members.contains(user)) {
                return fail(201, "No such conversation");
            }
            JsonObject pair = new JsonObject();
            pair.addProperty("User_ID", backend.codec.chat(user.id));
            pair.addProperty("Fellow_UserID", backend.codec.chat(fellow == null ? "" : fellow.id));
            pair.addProperty("_id", backend.codec.chat(conversation.id));
            conversationIds.add(pair);
            synchronized (store) {
                for (int m = 0; m < messageIds.size(); m++) {
                    if (messageIds.get(m).isJsonObject()) {
                        // Request_Type "1" (spread on chat): a new message, sent here to the conversation's members.
                        JsonObject message = messageIds.get(m).getAsJsonObject().deepCopy();
                        message.addProperty("Conversation_ID", conversation.id);
                        message.addProperty("From", user.id);
                        data.add(relay(message));
                        continue;
                    }
                    Store.Message original = null;
                    for (Store.Conversation each : store.conversations) {
                        for (Store.Message message : each.messages) {
                            if (message.id.equals(backend.codec.unchat(messageIds.get(m).getAsString())) && each.members.contains(user)) {
                                original = message;
                            }
                        }
                    }
                    if (original != null) {
                        String id = store.newId();
                        Store.Message copy = new Store.Message(id, conversation.id, user.id, original.type, original.text, "forward-" + id);
                        copy.media = original.media;
                        copy.post.putAll(original.post);
                        copy.forwarded = true;
                        conversation.messages.add(copy);
                        JsonObject json = message(copy);
                        json.addProperty("User_TokenKey", backend.codec.chat(user.tokenKey));
                        data.add(json);
                    }
                }
            }
        }
        JsonObject answer = ok(data);
        answer.addProperty("conversationIDs", conversationIds.toString());
        if ("1".equals(req.get("Request_Type"))) {
            answer.addProperty("message", "Spread on chat");
        }
        return answer;
    }

    /** The conversation the request names (Conversation_ID, or _id) when the user is one of its members, else null. */
    private Store.Conversation memberOf(Req req, Store.User user) {
        Store.Conversation conversation = store.conversation(backend.codec.unchat(req.fields.containsKey("Conversation_ID") ? req.get("Conversation_ID") : req.get("_id")));
        return user != null && conversation != null && conversation.members.contains(user) ? conversation : null;
    }

    /** deleteSingleMessage: the user's own message, gone for every member; its _id answers. */
    private Object deleteMessage(Req req) {
        Store.User user = chatUser(req);
        Store.Conversation conversation = memberOf(req, user);
        String id = backend.codec.unchat(req.get("_id"));
        Store.Message message = null;
        synchronized (store) {
            for (int i = 0; conversation != null && i < conversation.messages.size(); i++) {
                message = conversation.messages.get(i).id.equals(id) ? conversation.messages.get(i) : message;
            }
            if (message == null) {
                return fail(201, "This message is no longer available");
            }
            if (!message.from.equals(user.id)) {
                return fail(201, "You can delete only your own messages");
            }
            conversation.messages.remove(message);
        }
        JsonObject answer = ok(conversation(conversation, user));
        answer.addProperty("_id", backend.codec.chat(message.id));
        return answer;
    }

    /** deleteConversation (a chat of the list, Request_Type "2", or a request, "1"): gone from the user's lists with its messages, until a new one comes. */
    private Object deleteConversation(Req req) {
        Store.User user = chatUser(req);
        Store.Conversation conversation = memberOf(req, user);
        if (conversation == null) {
            return fail(201, "This chat is no longer available");
        }
        synchronized (store) {
            conversation.deletedFor.add(user.id);
            for (Store.Message message : conversation.messages) {
                message.clearedFor.add(user.id);
            }
        }
        JsonObject answer = ok(conversation(conversation, user));
        answer.addProperty("message", "Chat deleted");
        return answer;
    }

    /** clearMessages: the chat's messages so far, gone from the user's chat; the other members keep theirs. */
    private Object clear(Req req) {
        Store.User user = chatUser(req);
        Store.Conversation conversation = memberOf(req, user);
        if (conversation == null) {
            return fail(201, "This chat is no longer available");
        }
        synchronized (store) {
            for (Store.Message message : conversation.messages) {
                message.clearedFor.add(user.id);
            }
        }
        JsonObject answer = ok(conversation(conversation, user));
        answer.addProperty("message", "Chat cleared");
        return answer;
    }

    /** userConversationBlockUnBlockV2: the user blocks (Request_Type "1") or unblocks the fellow in the chat; their messages no longer reach the user. */
    private Object block(Req req) {
        Store.User user = chatUser(req);
        Store.Conversation conversation = memberOf(req, user);
        Store.User fellow = store.user(backend.codec.unchat(req.get("Fellow_UserID")));
        if (conversation == null || fellow == null || fellow == user || !conversation.members.contains(fellow)) {
            return fail(201, "This chat is no longer available");
        }
        synchronized (store) {
            if ("1".equals(req.get("Request_Type"))) {
                conversation.blocks.add(user.id + ">" + fellow.id);
            } else {
                conversation.blocks.remove(user.id + ">" + fellow.id);
            }
        }
        return ok(conversation(conversation, user));
    }

    /** addReport: the chat (or one of its messages, Message_ID) reported once by a user, for a reason of the report list or the one written. */
    private Object report(Req req) {
        Store.User user = chatUser(req);
        Store.Conversation conversation = memberOf(req, user);
        String messageId = backend.codec.unchat(req.get("Message_ID"));
        String reason = !req.get("Report_Msg").trim().isEmpty() ? req.get("Report_Msg").trim()
                : "0".equals(req.get("Report_Type")) ? null : ReportApi.REASONS.get(req.get("Report_Type"));
        if (conversation == null) {
            return fail(201, "This chat is no longer available");
        }
        if (reason == null) {
            return fail(201, "Please choose a reason");
        }
        String key = user.id + (messageId.isEmpty() ? "" : "/" + messageId);
        synchronized (store) {
            if (conversation.reports.containsKey(key)) {
                return fail(201, messageId.isEmpty() ? "You have already reported this chat" : "You have already reported this message");
            }
            conversation.reports.put(key, reason);
        }
        JsonObject answer = ok(new JsonObject());
        answer.addProperty("message", messageId.isEmpty() ? "Thanks, we will review this chat" : "Thanks, we will review this message");
        return answer;
    }

    /** updateUserConversationStatus: the user accepts (Request_Type "1") the chat request (_id); Request_Type answers with the chat. */
    private Object accept(Req req) {
        Store.User user = chatUser(req);
        Store.Conversation conversation = memberOf(req, user);
        if (conversation == null || conversation.deletedFor.contains(user.id)) {
            return fail(201, "This request is no longer available");
        }
        synchronized (store) {
            if ("1".equals(req.get("Request_Type"))) {
                conversation.pending.remove(user.id);
            }
        }
        JsonObject answer = ok(conversation(conversation, user));
        answer.addProperty("Request_Type", req.get("Request_Type"));
        return answer;
    }

    /** muteConversations: the user mutes (Request_Type "1") or unmutes the chat, for the user alone. */
    private Object mute(Req req) {
        Store.User user = chatUser(req);
        Store.Conversation conversation = memberOf(req, user);
        if (conversation == null) {
            return fail(201, "This chat is no longer available");
        }
        synchronized (store) {
            if ("1".equals(req.get("Request_Type"))) {
                conversation.muted.add(user.id);
            } else {
                conversation.muted.remove(user.id);
            }
        }
        return ok(conversation(conversation, user));
    }

    /** pinnedConversationV2: the user pins (status true) or unpins the chat in their list, up to PINS chats; data: the chats they pinned. */
    private Object pin(Req req) {
        Store.User user = chatUser(req);
        Store.Conversation conversation = memberOf(req, user);
        if (conversation == null) {
            return fail(201, "This chat is no longer available");
        }
        List<Store.Conversation> pins = new ArrayList<>();
        boolean pin = Boolean.parseBoolean(req.get("status")), full;
        synchronized (store) {
            for (Store.Conversation each : store.conversations) {
                if (each != conversation && each.pinnedBy.contains(user.id)) {
                    pins.add(each);
                }
            }
            full = pin && pins.size() >= PINS;
            if (pin && !full) {
                conversation.pinnedBy.add(user.id);
                pins.add(conversation);
            } else if (!pin) {
                conversation.pinnedBy.remove(user.id);
            }
        }
        JsonArray data = new JsonArray();
        for (Store.Conversation each : pins) {
            data.add(conversation(each, user));
        }
        JsonObject answer = ok(data);
        if (full) {
            answer.addProperty("code", 201);
            answer.addProperty("message", "You can pin up to " + PINS + " chats");
        }
        return answer;
    }

    /** updateConversationProfileDetails: a group admin names the group and sets (or removes) its picture. */
    private Object updateGroup(Req req) {
        Store.User user = chatUser(req);
        Store.Conversation conversation = memberOf(req, user);
        if (conversation == null || !conversation.group) {
            return fail(201, "This group is no longer available");
        }
        if (!conversation.admins.contains(user.id)) {
            return fail(201, "Only the group's admins can change it");
        }
        synchronized (store) {
            conversation.name = req.get("Conversation_Name").trim();
            conversation.pic = req.get("Conversation_Profile_Pic");
        }
        return ok(conversation(conversation, user));
    }

    /**
     * makeGroupAdmin (form fields): an admin (Admin_UserID) makes a member (User_ID) an admin (Request_Type "1") or no longer one ("4"); a member
     * leaves ("3", User_ID "0"), an admin too ("4", User_ID "0": the first member left becomes admin when none is).
     */
    private Object admin(Req req) {
        Store.User admin = store.users.get(req.get("Admin_UserID"));
        Store.Conversation conversation = store.conversation(req.get("Conversation_ID"));
        Store.User member = "0".equals(req.get("User_ID")) ? admin : store.users.get(req.get("User_ID"));
        String type = req.get("Request_Type"), message;
        if (admin == null || conversation == null || !conversation.group || !conversation.members.contains(admin) || !conversation.members.contains(member)) {
            return fail(201, "This member is no longer in the group");
        }
        synchronized (store) {
            if (member == admin && ("3".equals(type) || "4".equals(type))) {
                conversation.members.remove(admin);
                conversation.admins.remove(admin.id);
                if (conversation.admins.isEmpty() && !conversation.members.isEmpty()) {
                    conversation.admins.add(conversation.members.get(0).id);
                }
                message = "You left the group";
            } else if (!conversation.admins.contains(admin.id) || !"1".equals(type) && !"4".equals(type)) {
                return fail(201, "Only the group's admins can change its admins");
            } else if ("1".equals(type)) {
                conversation.admins.add(member.id);
                message = member.name + " is now an admin";
            } else {
                conversation.admins.remove(member.id);
                message = member.name + " is no longer an admin";
            }
        }
        JsonObject answer = ok(conversation(conversation, admin));
        answer.addProperty("message", message);
        return answer;
    }

    /** removeFromGroup (form fields): an admin (AdminId) removes a member (User_ID) from the group. */
    private Object removeMember(Req req) {
        Store.User admin = store.users.get(req.get("AdminId"));
        Store.User member = store.users.get(req.get("User_ID"));
        Store.Conversation conversation = store.conversation(req.get("Conversation_ID"));
        if (admin == null || conversation == null || !conversation.group || !conversation.members.contains(admin) || !conversation.members.contains(member)) {
            return fail(201, "This member is no longer in the group");
        }
        if (!conversation.admins.contains(admin.id)) {
            return fail(201, "Only the group's admins can remove members");
        }
        synchronized (store) {
            conversation.members.remove(member);
            conversation.admins.remove(member.id);
        }
        JsonObject answer = ok(conversation(conversation, admin));
        answer.addProperty("message", member.name + " was removed from the group");
        return answer;
    }

    /** userAddToConversation: a group admin adds users (users: their User_ID); to each new member the group is a request until accepted. */
    private Object addMembers(Req req) {
        Store.User user = chatUser(req);
        Store.Conversation conversation = memberOf(req, user);
        if (conversation == null || !conversation.group) {
            return fail(201, "This group is no longer available");
        }
        if (!conversation.admins.contains(user.id)) {
            return fail(201, "Only the group's admins can add members");
        }
        synchronized (store) {
            for (com.google.gson.JsonElement each : JsonParser.parseString(req.get("users")).getAsJsonArray()) {
                Store.User added = store.user(backend.codec.unchat(each.getAsJsonObject().get("User_ID").getAsString()));
                if (added != null && !conversation.members.contains(added)) {
                    conversation.members.add(added);
                    conversation.pending.add(added.id);
                }
            }
        }
        return ok(conversation(conversation, user));
    }

    /** UpdateForwardedPostV2 (a shared post's card opened): the chats' copies of the post take its owner's current name and picture. */
    private Object updateForwardedPost(Req req) {
        Store.Post post = store.post(req.get("Post_ID"));
        if (post == null) {
            return fail(201, "This post is no longer available");
        }
        JsonObject owner = new JsonObject();
        owner.addProperty("Post_ID", post.id);
        owner.addProperty("Post_Owner_User_ID", post.owner.id);
        owner.addProperty("Post_Owner_User_FirstName", post.owner.name);
        owner.addProperty("Post_Owner_User_Thumb_ProfilePic", post.owner.pic);
        synchronized (store) {
            for (Store.Conversation conversation : store.conversations) {
                for (Store.Message message : conversation.messages) {
                    if (post.id.equals(message.post.get("Post_ID"))) {
                        owner.entrySet().forEach(field -> message.post.put(field.getKey(), field.getValue().getAsString()));
                    }
                }
            }
        }
        return ok(owner);
    }

    /** Stores a message (once per Temp_Msg_ID) and sends it to every member's user-id event. */
    private JsonObject relay(JsonObject in) {
        String conversationId = backend.codec.unchat(in.has("Conversation_ID") ? in.get("Conversation_ID").getAsString() : "");
        Store.Conversation conversation = store.conversation(conversationId);
        if (conversation == null) {
            JsonObject refused = new JsonObject();
            refused.addProperty("code", 201);
            refused.addProperty("message", "No such conversation");
            refused.addProperty("data", in.toString());
            return refused;
        }
        String tempId = backend.codec.unchat(in.has("Temp_Msg_ID") ? in.get("Temp_Msg_ID").getAsString() : "");
        Store.Message message = null;
        synchronized (store) {
            for (Store.Message each : conversation.messages) {
                if (!tempId.isEmpty() && each.tempId.equals(tempId)) {
                    message = each;
                }
            }
            if (message == null) {
                message = new Store.Message(store.newId(), conversation.id, backend.codec.unchat(in.get("From").getAsString()),
                        in.has("Type") ? in.get("Type").getAsString() : "1", in.has("Text") ? in.get("Text").getAsString() : "", tempId);
                message.media = in.has("Media_Path") ? in.get("Media_Path").getAsString() : "";
                if (in.has("Is_Reply") && in.get("Is_Reply").getAsBoolean() && in.has("Reply_Data") && in.get("Reply_Data").isJsonObject()) {
                    message.reply = in.getAsJsonObject("Reply_Data");
                }
                for (String field : POST_FIELDS) {
                    if (in.has(field) && !in.get(field).isJsonNull()) {
                        message.post.put(field, in.get(field).isJsonPrimitive() ? in.get(field).getAsString() : in.get(field).toString());
                    }
                }
                // Not to the members who blocked the sender; it brings the chat back to those who had deleted it.
                for (String pair : conversation.blocks) {
                    if (pair.endsWith(">" + message.from)) {
                        message.blockedFor.add(pair.substring(0, pair.indexOf('>')));
                    }
                }
                conversation.deletedFor.retainAll(message.blockedFor);
                conversation.messages.add(message);
            }
        }
        JsonObject out = message(message);
        out.addProperty("SocketType", "messageReceived");
        out.addProperty("code", 200);
        for (Store.User member : conversation.members) {
            SocketIOClient client = clients.get(member.id);
            if (client != null && !message.blockedFor.contains(member.id)) {
                client.sendEvent(member.id, GSON.fromJson(out, Map.class));
            }
        }
        return out;
    }

    /** A delivered (Request_Type 1) or seen (2) receipt, told to the conversation with each member's state. */
    private void receipt(JsonObject in) {
        Store.Conversation conversation = store.conversation(backend.codec.unchat(in.has("Conversation_ID") ? in.get("Conversation_ID").getAsString() : ""));
        String messageId = backend.codec.unchat(in.get("_id").getAsString());
        String userId = in.get("User_ID").getAsString();
        if (conversation == null) {
            return;
        }
        JsonArray states = new JsonArray();
        synchronized (store) {
            for (Store.Message message : conversation.messages) {
                if (message.id.equals(messageId)) {
                    (in.get("Request_Type").getAsString().equals("2") ? message.seenBy : message.deliveredTo).add(userId);
                    JsonObject state = new JsonObject();
                    state.addProperty("User_ID", backend.codec.chat(userId));
                    state.addProperty("Deliver", message.deliveredTo.contains(userId));
                    state.addProperty("Seen", message.seenBy.contains(userId));
                    Store.User user = store.users.get(userId);
                    state.addProperty("User_TokenKey", backend.codec.chat(user == null ? "" : user.tokenKey));
                    state.addProperty("User_FirstName", user == null ? "" : user.name);
                    state.addProperty("User_Thumb_ProfilePic", user == null ? "" : user.pic);
                    state.addProperty("Deliver_DateTime", Store.now());
                    state.addProperty("Seen_DateTime", backend.codec.chat(message.seenBy.contains(userId) ? Store.now() : ""));
                    states.add(state);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("SocketType", "receiveMsgDeliverNSeen");
        out.addProperty("_id", backend.codec.chat(messageId));
        out.addProperty("From", backend.codec.chat(userId));
        out.addProperty("Request_Type", backend.codec.chat(in.get("Request_Type").getAsString()));
        out.addProperty("Conversation_ID", backend.codec.chat(conversation.id));
        out.addProperty("UnRead_Message_Count", "0");
        out.addProperty("Deliver_Seen_Status", states.toString());
        toConversation(conversation.id, "receiveMsgDeliverNSeen", GSON.fromJson(out, Map.class));
    }

    /**
     * addKudos: the giver's (User_ID) kudos on the message _id, kept for Request_Type 1 (the chat screen has just given them),
     * taken back for 0; the conversation is told the message with its Kudos (receiveKudos), its _id plain, as the chat screen
     * finds its row by it.
     */
    private void kudos(Map<?, ?> data) {
        Store.Conversation conversation = store.conversation(backend.codec.unchat(str(data.get("Conversation_ID"))));
        String messageId = backend.codec.unchat(str(data.get("_id"))), giver = str(data.get("User_ID"));
        if (conversation == null) {
            return;
        }
        JsonObject out = null;
        synchronized (store) {
            for (Store.Message message : conversation.messages) {
                if (message.id.equals(messageId)) {
                    if (str(data.get("Request_Type")).equals("1")) {
                        message.kudos.put(giver, 1);
                    } else {
                        message.kudos.remove(giver);
                    }
                    out = message(message);
                    out.addProperty("_id", message.id);
                }
            }
        }
        if (out != null) {
            toConversation(conversation.id, "receiveKudos", GSON.fromJson(out, Map.class));
        }
    }

    @SuppressWarnings("unchecked")
    private void toConversation(String conversationId, String socketType, Map<?, ?> data) {
        Store.Conversation conversation = store.conversation(backend.codec.unchat(conversationId));
        if (conversation == null) {
            return;
        }
        Map<Object, Object> out = new java.util.LinkedHashMap<>((Map<Object, Object>) data);
        out.put("SocketType", socketType);
        for (Store.User member : conversation.members) {
            SocketIOClient client = clients.get(member.id);
            if (client != null) {
                client.sendEvent(conversation.id, out);
            }
        }
    }

    private JsonObject message(Store.Message message) {
        Store.User from = store.users.get(message.from);
        JsonObject json = new JsonObject();
        json.addProperty("_id", backend.codec.chat(message.id));
        json.addProperty("Conversation_ID", backend.codec.chat(message.conversationId));
        json.addProperty("From", backend.codec.chat(message.from));
        json.addProperty("Msg_Creater_ID", backend.codec.chat(message.from));
        json.addProperty("Temp_Msg_ID", backend.codec.chat(message.tempId));
        json.addProperty("Type", message.type);
        json.addProperty("Text", message.text);
        json.addProperty("Media_Path", store.media.containsKey(message.media) ? backend.mediaUrl(message.media) : message.media);
        json.addProperty("Message_DateTime", message.dateTime);
        json.addProperty("User_FirstName", from == null ? "" : from.name);
        json.addProperty("User_Thumb_ProfilePic", from == null ? "" : from.pic);
        json.addProperty("Msg_Block_User_IDs", GSON.toJson(message.blockedFor));
        json.add("Kudos", GSON.toJsonTree(message.kudos.keySet()));
        json.addProperty("Is_Reply", message.reply != null);
        if (message.reply != null) {
            json.add("Reply_Data", message.reply);
        }
        json.addProperty("Is_Forwarded", message.forwarded);
        message.post.forEach(json::addProperty);
        return json;
    }

    /** Whether the user sees the message: not cleared from their chat, not sent while they blocked its sender. */
    private static boolean visible(Store.Message message, Store.User user) {
        return user == null || !message.clearedFor.contains(user.id) && !message.blockedFor.contains(user.id);
    }

    /** When the last message that the viewer sees came ("" for none). */
    private static String latest(Store.Conversation conversation, Store.User viewer) {
        for (int i = conversation.messages.size() - 1; i >= 0; i--) {
            if (visible(conversation.messages.get(i), viewer)) {
                return conversation.messages.get(i).dateTime;
            }
        }
        return "";
    }

    JsonObject conversation(Store.Conversation conversation) {
        return conversation(conversation, null);
    }

    /** The conversation as its viewer (null: anyone) sees it: its last message is the last the viewer sees. */
    private JsonObject conversation(Store.Conversation conversation, Store.User viewer) {
        if (conversation == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        json.addProperty("_id", backend.codec.chat(conversation.id));
        json.addProperty("Conversation_Group", conversation.group);
        json.addProperty("Conversation_Name", conversation.name);
        json.addProperty("Conversation_Profile_Pic", conversation.pic);
        json.addProperty("Conversation_Pind_Status", viewer != null && conversation.pinnedBy.contains(viewer.id));
        JsonArray members = new JsonArray(), blockStatus = new JsonArray();
        synchronized (store) {
            for (Store.User user : conversation.members) {
                JsonObject member = new JsonObject();
                member.addProperty("User_ID", backend.codec.chat(user.id));
                member.addProperty("User_TokenKey", backend.codec.chat(user.tokenKey));
                member.addProperty("User_Join_Status", backend.codec.chat(conversation.pending.contains(user.id) ? "2" : "1"));
                member.addProperty("User_FirstName", user.name);
                member.addProperty("User_Thumb_ProfilePic", user.pic);
                member.addProperty("City_Country", user.city.isEmpty() ? user.country : user.city + ", " + user.country);
                member.addProperty("User_Converstaion_Admin", conversation.admins.contains(user.id));
                member.addProperty("User_Notification_Mute_Status", conversation.muted.contains(user.id));
                // Blocked (by another member) in this chat; the viewer's own entry tells whether they blocked someone in it
                // (the chat list offers Unblock by it); the chat-wide list tells who blocked someone.
                boolean blocked = false, blocker = false;
                for (String pair : conversation.blocks) {
                    blocked |= pair.endsWith(">" + user.id);
                    blocker |= pair.startsWith(user.id + ">");
                }
                member.addProperty("Conversation_Block_Status", user == viewer ? blocker : blocked);
                member.addProperty("Admin_Block_Status", 0);
                members.add(member);
                JsonObject status = new JsonObject();
                status.addProperty("User_ID", backend.codec.chat(user.id));
                status.addProperty("User_Block_Status", blocker ? 1 : 0);
                status.addProperty("Admin_Block_Status", 0);
                blockStatus.add(status);
            }
            json.add("Members", members);
            json.add("Conversation_Block_Status", blockStatus);
            json.add("Conversation_Delete_User_IDs", GSON.toJsonTree(conversation.deletedFor));
            // The other members' messages that the viewer sees and has not seen yet.
            int unread = 0;
            for (Store.Message message : conversation.messages) {
                unread += viewer != null && visible(message, viewer) && !message.from.equals(viewer.id) && !message.seenBy.contains(viewer.id) ? 1 : 0;
            }
            json.addProperty("UnRead_Message_Count", String.valueOf(unread));
            for (int i = conversation.messages.size() - 1; i >= 0; i--) {
                if (visible(conversation.messages.get(i), viewer)) {
                    Store.Message last = conversation.messages.get(i);
                    json.add("Last_Msg", message(last));
                    json.addProperty("Updated_DateTime", last.dateTime);
                    break;
                }
            }
        }
        return json;
    }

    private JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("code", 200);
        answer.addProperty("message", "");
        answer.add("CONST_MSG", texts());
        answer.add("data", GSON.toJsonTree(data));
        return answer;
    }

    /** The chat's toast and dialog texts, each kept by the app as the session text "MsgMod_" + key (ExMessageUtils.saveToastMessages). */
    private static JsonObject texts() {
        JsonObject texts = new JsonObject();
        texts.addProperty("BLOCK_MSG", "Block {USER\u2019S NAME}? They can no longer send you messages in this chat.");
        texts.addProperty("CLEAR_CHAT_MSG", "Clear all messages of this chat? They are cleared for you only.");
        texts.addProperty("CONVERSATION_DEL_MSG", "Delete this chat? It is deleted for you only.");
        texts.addProperty("CONVERSATION_REQ_MSG", "Accept the message request first.");
        texts.addProperty("DELETE_MESSAGE_MSG", "Delete this message?");
        texts.addProperty("DELETE_REQUEST_MSG", "Delete this message request?");
        texts.addProperty("DELETE_USER_ACCOUNT_MSG_TITLE", "This account is no longer available");
        texts.addProperty("DELETE_USER_ACCOUNT_MSG_BODY", "You can no longer send messages in this chat.");
        texts.addProperty("FORWARDED_MEDIA_MSG_COUNT", "You can forward up to 5 messages at a time.");
        texts.addProperty("FORWARDED_MSG_ERR", "This message is still being sent and can't be forwarded yet.");
        texts.addProperty("FORWARD_FELLOW_SELECT_MSG", "You can select up to {userlimit} at a time.");
        texts.addProperty("MESSAGE_FORWARD_SELECT_MSG", "Select a message to forward.");
        texts.addProperty("REPORT_MESSAGES_MSG", "Tell us why you are reporting this chat. The person you report is not told.");
        texts.addProperty("UNBLOCK_MSG", "Unblock this chat to do this.");
        return texts;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", false);
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static int freePort() {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
