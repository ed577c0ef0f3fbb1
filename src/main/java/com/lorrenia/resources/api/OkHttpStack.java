/*
 * Lets Volley send its requests through OkHttp. executeRequest turns one Volley request into an
 * OkHttp call and runs it on the calling thread. It hands back the status, the headers and the
 * open body stream as Volley's HttpResponse, and setMethodAndBody picks the verb and body. Each
 * call runs on a copy of the one base client, carrying that request's timeout.
 */
package com.lorrenia.resources.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley transport that sends each request through OkHttp, with the request's own timeout.
 */
public class OkHttpStack extends BaseHttpStack {
    private final OkHttpClient client;

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Volley's single timeout is applied to connect, read and write separately. With 2500 ms,
        // each phase may take up to 2500 ms, so a whole call can run longer than that.
        int timeoutMs = request.getTimeoutMs();
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // These are added after the request's own headers with addHeader, which appends rather
        // than replaces, so a name present in both maps is sent twice.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        setMethodAndBody(builder, request);

        Response response = callClient.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<>();
        // Copies each response header in order, keeping repeated names as separate entries.
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody body = response.body();
        if (body == null) {
            return new HttpResponse(response.code(), headers);
        }
        // contentLength() is -1 when the server gives no length, and that -1 passes through the
        // int cast. The stream is handed over unread, for the caller to consume and close.
        return new HttpResponse(response.code(), headers, (int) body.contentLength(), body.byteStream());
    }

    private static void setMethodAndBody(okhttp3.Request.Builder builder, Request<?> request) throws AuthFailureError {
        byte[] content = request.getBody();
        // getBody() is null when the request has no body, and the content type is parsed only when
        // there is one.
        RequestBody body = content == null ? null
                : RequestBody.create(content, MediaType.parse(request.getBodyContentType()));
        switch (request.getMethod()) {
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                // DELETE accepts a null body, so no empty body is substituted here.
                builder.delete(body);
                break;
            case Request.Method.POST:
                // OkHttp requires a body for POST, PUT and PATCH, so a request without one sends
                // an empty body with no media type.
                builder.post(body != null ? body : RequestBody.create(new byte[0], null));
                break;
            case Request.Method.PUT:
                builder.put(body != null ? body : RequestBody.create(new byte[0], null));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(body != null ? body : RequestBody.create(new byte[0], null));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }
}
