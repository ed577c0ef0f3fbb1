/*
 * Builds the whole request body in memory when Volley asks for it: each text field and each file
 * becomes a part between boundary lines, and a closing boundary ends it. The boundary is set once
 * per request from the creation time and is also sent in the content type, and the two must match.
 * The raw network response is passed to the listener as it came, with cache headers parsed from
 * it.
 */
package com.lordador.network.Volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A multipart/form-data request: the text fields come first, then one part per file.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";
    /**
     * Set once per request, so getBodyContentType and getBody use the same value.
     */
    private final String boundary = "lorrenia-" + System.currentTimeMillis();
    private final Map<String, String> params;
    private final Map<String, DataPart> byteData;
    private final Map<String, String> headers;
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Map<String, String> params, Map<String, DataPart> byteData,
                                  Map<String, String> headers, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.byteData = byteData;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The caller's map is returned as given, so it supplies every header other than the
        // content type.
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                write(out, "--" + boundary + LINE_END);
                // A text part is the boundary line, a disposition header, a blank line, then the
                // value and CRLF.
                write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END);
                write(out, entry.getValue() + LINE_END);
            }
            for (Map.Entry<String, DataPart> entry : byteData.entrySet()) {
                DataPart part = entry.getValue();
                write(out, "--" + boundary + LINE_END);
                // A file part adds the file name to its disposition and a content-type line before
                // the raw bytes.
                write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END);
                write(out, "Content-Type: " + part.getType() + LINE_END + LINE_END);
                out.write(part.getContent());
                // The CRLF after the bytes puts the next boundary on its own line.
                write(out, LINE_END);
            }
            // The closing boundary ends with two extra dashes.
            write(out, "--" + boundary + "--" + LINE_END);
        } catch (IOException e) {
            // ByteArrayOutputStream's write of a byte array declares IOException, and getBody may
            // only throw AuthFailureError, so the exception is wrapped.
            throw new AuthFailureError("Multipart body could not be built", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        // Text is encoded as UTF-8, so names and values beyond ASCII go out as UTF-8 bytes.
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /**
     * One file of the upload: its name, bytes and MIME type.
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
