package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in server routes of the messages (MessageListFragment, MessagePostActivity,
 * UserInfoActivity): table "message" (uid, from_id, to_id, title, content, edit_time in seconds,
 * is_read); a user's list holds what they sent and received ("type": send | receive | anything
 * else both), newest first, each row showing its sender and answered by the "message" action (the
 * post screen); listing marks the received ones read. A post goes to "user_read" (a user_id) or,
 * without it, to the staff (table "staff": user_id, nick_name, avatar, college). user/userInfo
 * answers a user's or staff member's public fields.
 */
public class MessageRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("message/list", this::list);
        server.route("message/post", this::post);
        server.route("user/userInfo", this::userInfo);
    }

    private JsonObject list(Request req) {
        JsonObject user = req.requireUser();
        String me = Store.str(user, "user_id");
        String type = req.param("type", "");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject message : req.store().table("message")) {
            boolean sent = me.equals(Store.str(message, "from_id"));
            boolean received = me.equals(Store.str(message, "to_id"));
            if ("send".equals(type) ? sent : "receive".equals(type) ? received : sent || received) {
                mine.add(message);
            }
        }
        Collections.sort(mine, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byTime = Long.compare(b.get("edit_time").getAsLong(), a.get("edit_time").getAsLong());
                return byTime != 0 ? byTime : Long.compare(b.get("uid").getAsLong(), a.get("uid").getAsLong());
            }
        });
        JsonObject answer = Reply.page(req, mine);
        JsonArray list = answer.getAsJsonArray("list");
        for (JsonElement e : list) {
            JsonObject row = e.getAsJsonObject();
            JsonObject sender = person(req.store(), Store.str(row, "from_id"));
            row.addProperty("user_id", Store.str(row, "from_id"));
            row.addProperty("nick_name", sender == null ? "" : Store.str(sender, "nick_name"));
            row.addProperty("avatar", sender == null ? "" : Store.str(sender, "avatar"));
            row.addProperty("is_read", !me.equals(Store.str(row, "to_id")) || row.get("is_read").getAsBoolean());
            row.addProperty("action", "message");
            row.addProperty("action_url", "");
            JsonObject stored = req.store().find("message", "uid", Store.str(row, "uid"));
            if (me.equals(Store.str(stored, "to_id"))) {
                stored.addProperty("is_read", true);
            }
        }
        return answer;
    }

    private JsonObject post(Request req) {
        JsonObject user = req.requireUser();
        String title = req.require("title");
        String content = req.require("content");
        String to = req.param("user_read", "");
        if (to.isEmpty()) {
            JsonObject staff = req.store().table("staff").isEmpty() ? null : req.store().table("staff").get(0);
            if (staff == null) {
                throw Reply.error("没有可以接收消息的人");
            }
            to = Store.str(staff, "user_id");
        } else if (person(req.store(), to) == null) {
            throw Reply.error("收信人不存在");
        }
        JsonObject message = new JsonObject();
        message.add("from_id", user.get("user_id"));
        message.addProperty("to_id", to);
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("edit_time", System.currentTimeMillis() / 1000);
        message.addProperty("is_read", false);
        req.store().insert("message", message, "uid");
        return Reply.ok("发送成功");
    }

    private JsonObject userInfo(Request req) {
        JsonObject person = person(req.store(), req.require("user_id"));
        if (person == null) {
            throw Reply.error("用户不存在");
        }
        JsonObject answer = Reply.ok();
        for (String field : new String[]{"user_id", "nick_name", "avatar", "college"}) {
            answer.addProperty(field, Store.str(person, field) == null ? "" : Store.str(person, field));
        }
        return answer;
    }

    /** A user or staff member by user_id, or null. */
    private static JsonObject person(Store store, String userId) {
        JsonObject user = store.find("user", "user_id", userId);
        return user != null ? user : store.find("staff", "user_id", userId);
    }
}
