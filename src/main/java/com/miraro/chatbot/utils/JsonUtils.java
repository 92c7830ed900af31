package com.miraro.chatbot.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * JSON helpers: payloads to text, and the text of the FAQ files stored under the data dir.
 */
public class JsonUtils {

    /**
     * Maps become objects and collections arrays, nested ones included; anything else is wrapped
     * as org.json would wrap it. Null gives "{}".
     */
    public static String toJson(Object value) {
        Object wrapped = wrap(value);
        if (wrapped instanceof JSONObject || wrapped instanceof JSONArray) {
            return wrapped.toString();
        }
        return wrapped == null || wrapped == JSONObject.NULL ? "{}" : String.valueOf(wrapped);
    }

    private static Object wrap(Object value) {
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Object entry : ((Map) value).entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                try {
                    object.put(String.valueOf(e.getKey()), wrap(e.getValue()));
                } catch (Exception ignored) {
                    // a non-finite number is left out
                }
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection) value) {
                array.put(wrap(item));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : JSONObject.wrap(value);
    }

    /**
     * The whole file as UTF-8 text, or "" when it can't be read.
     */
    public static String fetchJson(String path) {
        if (ChatUtils.isBlank(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The text of the first file, by name, in the folder: the FAQ file kept there. "" when the
     * folder holds none.
     */
    public static String fetchJsonIndex(String folderPath) {
        if (ChatUtils.isBlank(folderPath)) {
            return "";
        }
        File[] files = new File(folderPath).listFiles();
        if (files == null || files.length == 0) {
            return "";
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                return fetchJson(file.getAbsolutePath());
            }
        }
        return "";
    }
}
