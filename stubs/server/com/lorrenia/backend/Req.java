// Backend stand-in: one request as the app sends it (form, JSON, multipart or the encrypted "rd" payload), read into fields.
package com.lorrenia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {

    final Backend backend;
    final byte[] body;
    /** Form fields, JSON members (as text) and multipart text parts; for "rd" requests, the decrypted members. */
    final Map<String, String> fields = new LinkedHashMap<>();
    /** Multipart file parts by field name. */
    final Map<String, Store.Media> files = new LinkedHashMap<>();
    private final Map<String, String> query = new LinkedHashMap<>();
    private final String method;
    /** The decoded request path. */
    final String path;
    private final com.sun.net.httpserver.Headers headers;

    Req(Backend backend, HttpExchange exchange) throws IOException {
        this.backend = backend;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        this.headers = exchange.getRequestHeaders();
        this.body = readAll(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery(), query);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (text.trim().startsWith("{")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            String rd = json.has("rd") ? json.get("rd").getAsString() : null;
            if (rd != null && json.size() == 1) {
                json = backend.codec.decryptRequest(rd);
            }
            putAll(json);
        } else if (!"GET".equals(method) && !type.startsWith("image/") && !type.startsWith("video/")) {
            parseForm(text, fields);
        }
        fields.putAll(query);
        // The trending and media story requests wrap their fields in Request_Data (a JSON object or its text).
        String data = fields.get("Request_Data");
        if (data != null && data.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> member : JsonParser.parseString(data).getAsJsonObject().entrySet()) {
                if (!fields.containsKey(member.getKey()) && member.getValue().isJsonPrimitive()) {
                    fields.put(member.getKey(), member.getValue().getAsString());
                }
            }
        }
    }

    String method() {
        return method;
    }

    /** The api name of an encrypted module request, else null. */
    String apiName() {
        return fields.get("AN");
    }

    String header(String name) {
        return headers.getFirst(name);
    }

    String query(String name) {
        return query.get(name);
    }

    /** A field, "" when absent. */
    String get(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    int getInt(String name, int otherwise) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The signed-in user the request names by User_TokenKey and User_Private_Key, or null. */
    Store.User user() {
        Store.User user = backend.store.userByToken(get("User_TokenKey"));
        return user != null && user.privateKey.equals(get("User_Private_Key")) ? user : null;
    }

    /** Like user(), for requests that carry only the token key. */
    Store.User userByToken() {
        return backend.store.userByToken(get("User_TokenKey"));
    }

    private void putAll(JsonObject json) {
        for (Map.Entry<String, JsonElement> member : json.entrySet()) {
            JsonElement value = member.getValue();
            fields.put(member.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.isJsonNull() ? "" : value.toString());
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** RFC 7578 parts: headers, a blank line, the content, CRLF before the next boundary. */
    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = param(headers, "name");
            String fileName = param(headers, "filename");
            if (fileName != null) {
                String type = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                files.put(name, new Store.Media(type, content, fileName));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String param(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        if (from < 0) {
            return -1;
        }
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[64 * 1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
