/*
 * Wraps an org.json object so server answers can be read without exceptions or null checks. Every
 * getter uses org.json's opt methods with a default. Lists come back as new wrapper objects, and
 * times and colours are converted from strings. The put methods return this, so calls can be
 * chained, and they swallow JSON errors.
 */
package com.zalsaro.network;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

import com.zalsaro.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A server answer (or part of one): org.json's object with getters that never fail, a missing
 * key giving "", 0, false or an empty list (and getJsonObject null).
 */
public class JsonObject {

    private final JSONObject json;

    public JsonObject() {
        this(null);
    }

    public JsonObject(JSONObject json) {
        // A null argument becomes an empty object, so no getter ever dereferences null.
        this.json = json != null ? json : new JSONObject();
    }

    public JSONObject getJSONObject() {
        return json;
    }

    public int length() {
        return json.length();
    }

    public String get(String key) {
        // isNull is true for a missing key and for JSON null; optString would return the text
        // "null" for the latter.
        if (json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public int getInt(String key) {
        // optInt also converts numeric strings, so "12" gives 12 and "x" gives 0.
        return json.optInt(key, 0);
    }

    public long getLong(String key) {
        return json.optLong(key, 0);
    }

    public float getFloat(String key) {
        return (float) json.optDouble(key, 0);
    }

    public boolean getBool(String key) {
        return getBool(key, false);
    }

    public boolean getBool(String key, boolean def) {
        // A Boolean is taken as it is, and a number means true unless it is 0. A string is false
        // only for "false" (any case) or "0", so "yes" and "2" give true. Anything else gives def.
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String && !TextUtils.isEmpty((String) value)) {
            String s = (String) value;
            return "true".equalsIgnoreCase(s) || (!"false".equalsIgnoreCase(s) && !"0".equals(s));
        }
        return def;
    }

    /** A colour written "#rrggbb" or "#aarrggbb"; 0 when there is none. */
    public int getColor(String key) {
        String value = get(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // parseColor also accepts colour names; an unknown value gives 0, the same as a
            // missing one.
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** The object under the key, or null when there is none (callers test for it). */
    public JsonObject getJsonObject(String key) {
        JSONObject object = json.optJSONObject(key);
        // Wrapped in a new object only when present, so the null here differs from the other
        // getters' defaults.
        return object == null ? null : new JsonObject(object);
    }

    public String getStrTwoKey(String key1, String key2) {
        // A missing key1 leads to an empty wrapper, so the result is "" instead of a failure.
        return new JsonObject(json.optJSONObject(key1)).get(key2);
    }

    /** The answer's list, under "list". */
    public List<JsonObject> getList() {
        return getList("list");
    }

    public List<JsonObject> getList(String key) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new JsonObject(item));
                }
            }
        }
        return list;
    }

    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<String>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Non-string entries come back as their text form.
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /** The text of an HTML value, entities and tags resolved. */
    public String getHtml(String key) {
        return Html.fromHtml(get(key)).toString();
    }

    /** A time given in seconds since 1970, as "yyyy-MM-dd HH:mm"; other values as they are. */
    public String getTime(String key) {
        return formatTime(key, "yyyy-MM-dd HH:mm");
    }

    public String getShortTime(String key) {
        return formatTime(key, "MM-dd HH:mm");
    }

    private String formatTime(String key, String pattern) {
        String value = get(key);
        // isDigitsOnly accepts "", so the empty check keeps Long.parseLong from failing; text with
        // a sign or dot is returned unchanged.
        if (!TextUtils.isDigitsOnly(value) || TextUtils.isEmpty(value)) {
            return value;
        }
        // The server's seconds are multiplied by 1000 to give milliseconds, so "60" becomes 60000
        // ms after 1970.
        return Utils.formatDate(new Date(Long.parseLong(value) * 1000), pattern);
    }

    public JsonObject put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonObject put(String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonObject put(String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        // Returns the compact JSON text of the wrapped object.
        return json.toString();
    }
}
