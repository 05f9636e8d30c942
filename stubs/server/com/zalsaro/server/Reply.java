package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/** Stand-in server: builds answers (see Server). */
public final class Reply {
    /** Error code of a bad call (missing or wrong parameter, wrong credentials, ...). */
    public static final int CODE_ERROR = 1;
    /** Error code of a call that needs a logged-in user and has no valid token. */
    public static final int CODE_NOT_LOGGED_IN = 401;
    /** Items per page unless the call sends page_size. */
    public static final int PAGE_SIZE = 10;

    private Reply() {
    }

    /** {code:0, msg:""} */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        return o;
    }

    /** {code:0, msg} */
    public static JsonObject ok(String msg) {
        JsonObject o = ok();
        o.addProperty("msg", msg);
        return o;
    }

    /** {code:0, msg:"", and a copy of the given fields at top level} */
    public static JsonObject ok(JsonObject fields) {
        JsonObject o = ok();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            o.add(e.getKey(), e.getValue().deepCopy());
        }
        return o;
    }

    /** An error answer to throw: {@code throw Reply.error("...")}. */
    public static ApiError error(String msg) {
        return new ApiError(CODE_ERROR, msg);
    }

    /**
     * One page of items under "list", with "last_data" true on the last page, plus "page" and
     * "total_count". The page is chosen by "last_id" when sent (the items after the one whose
     * "uid" equals it), else by "page" (1-based, default 1); "page_size" sets the size.
     */
    public static JsonObject page(Request req, List<JsonObject> items) {
        int size = req.intParam("page_size", PAGE_SIZE);
        if (size <= 0) {
            throw error("参数 page_size 无效");
        }
        String lastId = req.param("last_id");
        if (lastId != null && !lastId.isEmpty()) {
            int from = -1;
            for (int i = 0; i < items.size(); i++) {
                if (lastId.equals(Store.str(items.get(i), "uid"))) {
                    from = i + 1;
                    break;
                }
            }
            if (from < 0) {
                throw error("参数 last_id 无效: " + lastId);
            }
            return slice(items, from, size, from / size + 1);
        }
        int page = req.intParam("page", 1);
        if (page < 1) {
            throw error("参数 page 无效: " + page);
        }
        return slice(items, (page - 1) * size, size, page);
    }

    /** Page {@code page} (1-based) of {@code size} items; see {@link #page(Request, List)}. */
    public static JsonObject page(List<JsonObject> items, int page, int size) {
        return slice(items, (page - 1) * size, size, page);
    }

    private static JsonObject slice(List<JsonObject> items, int from, int size, int page) {
        JsonArray list = new JsonArray();
        int end = Math.min(items.size(), from + size);
        for (int i = from; i < end; i++) {
            list.add(items.get(i).deepCopy());
        }
        JsonObject o = ok();
        o.add("list", list);
        o.addProperty("last_data", end >= items.size());
        o.addProperty("page", page);
        o.addProperty("total_count", items.size());
        return o;
    }

    /** {code:0, msg:"", list, last_data:true}: a whole list on one page. */
    public static JsonObject list(JsonArray list) {
        JsonObject o = ok();
        o.add("list", list);
        o.addProperty("last_data", true);
        return o;
    }

    /** A list of records as a JSON array (copies). */
    public static JsonArray array(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        for (JsonObject o : items) {
            list.add(o.deepCopy());
        }
        return list;
    }

    /**
     * The user object the app saves (HSApplication.saveUserInfo / saveLoginInfo): the user record
     * without its password, with "user_tel" (its phone) and "token" at top level; a user with no
     * password yet also gets the set-password screen's "title" and "hint".
     */
    public static JsonObject user(JsonObject user, String token) {
        JsonObject o = ok(user);
        o.remove("password");
        o.remove("open_id");
        if (!o.has("user_tel") && user.has("phone")) {
            o.add("user_tel", user.get("phone"));
        }
        o.addProperty("has_password", Store.str(user, "password") != null && !Store.str(user, "password").isEmpty());
        if (!o.get("has_password").getAsBoolean()) {
            o.addProperty("title", "设置密码");
            o.addProperty("hint", "设置密码后，可用手机号和密码登录");
        }
        o.addProperty("token", token);
        return o;
    }

    /** A relative file path of the store as an address on this server; other values as they are. */
    public static String absolute(Request req, String value) {
        if (value == null || value.isEmpty() || value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        return req.server().url() + Server.normalize(value);
    }

    /** The item's field, when it is a relative file path, made an address on this server. */
    public static void absolute(Request req, JsonObject item, String field) {
        String value = Store.str(item, field);
        if (value != null) {
            item.addProperty(field, absolute(req, value));
        }
    }
}
