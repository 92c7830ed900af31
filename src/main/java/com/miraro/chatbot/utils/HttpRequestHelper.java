package com.miraro.chatbot.utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One POST to the support server: a JSON body or a form, then the reply read as text. It blocks,
 * so callers run it off the main thread.
 */
public class HttpRequestHelper {

    private static final int TIMEOUT_MS = 15000;

    private final String url;
    private HttpURLConnection connection;

    public HttpRequestHelper(String url) {
        this.url = url;
    }

    public void postJson(JSONObject body) throws IOException {
        send("application/json; charset=utf-8", body.toString());
    }

    public void postForm(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        send("application/x-www-form-urlencoded; charset=utf-8", form.toString());
    }

    private void send(String contentType, String body) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(data);
        }
        // the request goes out here, also for callers that don't read the reply
        connection.getResponseCode();
    }

    /**
     * The reply body of the last post; an error status reads the error body. "" when nothing was
     * posted.
     */
    public String readResponse() throws IOException {
        if (connection == null) {
            return "";
        }
        try {
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return "";
            }
            try (InputStream stream = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
