package com.miraro.chatbot.net.mqtt;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Read access to one JSON object of a server reply. Getters answer null for a missing key, so
 * callers can tell absent from empty.
 */
public class JsonData {

    private final JSONObject json;

    public JsonData(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public boolean has(String key) {
        return json.has(key) && !json.isNull(key);
    }

    /**
     * The value as text (a number or a nested object in its JSON form); null when missing.
     */
    public String getString(String key) {
        if (!has(key)) {
            return null;
        }
        return String.valueOf(json.opt(key));
    }

    public Number getNumber(String key) {
        Object value = json.opt(key);
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            try {
                return Double.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * A number or numeric text as an Integer; null when missing or not a number.
     */
    public Integer getInt(String key) {
        Number number = getNumber(key);
        return number == null ? null : number.intValue();
    }

    public Long getLong(String key) {
        Object value = json.opt(key);
        if (value instanceof String) {
            try {
                return Long.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        Number number = getNumber(key);
        return number == null ? null : number.longValue();
    }

    /**
     * A nested object, also when it arrives as JSON text; null otherwise.
     */
    public JsonData getObject(String key) {
        Object value = json.opt(key);
        if (value instanceof JSONObject) {
            return new JsonData((JSONObject) value);
        }
        if (value instanceof String) {
            try {
                return new JsonData(new JSONObject((String) value));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The objects of a nested array, also when it arrives as JSON text; entries that are not
     * objects are null. Null when the key holds no array.
     */
    public List<JsonData> getArray(String key) {
        Object value = json.opt(key);
        JSONArray array = null;
        if (value instanceof JSONArray) {
            array = (JSONArray) value;
        } else if (value instanceof String) {
            try {
                array = new JSONArray((String) value);
            } catch (Exception e) {
                return null;
            }
        }
        if (array == null) {
            return null;
        }
        List<JsonData> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            list.add(item == null ? null : new JsonData(item));
        }
        return list;
    }

    /**
     * The object as JSON text.
     */
    public String getRaw() {
        return json.toString();
    }
}
