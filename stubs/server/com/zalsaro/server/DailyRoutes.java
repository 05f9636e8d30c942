package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in server routes of the check-in leaderboard (TrendingActivity): table "daily_sign"
 * (sign_id, user_id, nick_name, avatar, sign_time "HH:mm:ss", like_count), earliest first, and
 * "sign_like" (user_id, sign_id: who liked which check-in). The answer's top level is the
 * caller's own rank (-1 without a check-in), sign_time, nick_name and avatar.
 */
public class DailyRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("daily/signlist", this::signList);
        server.route("daily/likesign", this::likeSign);
    }

    private JsonObject signList(Request req) {
        JsonObject user = req.user();
        String me = user == null ? "" : Store.str(user, "user_id");
        List<JsonObject> signs = new ArrayList<>(req.store().table("daily_sign"));
        Collections.sort(signs, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Store.str(a, "sign_time").compareTo(Store.str(b, "sign_time"));
            }
        });
        JsonObject answer = Reply.ok();
        answer.addProperty("rank", -1);
        answer.addProperty("sign_time", "");
        answer.addProperty("nick_name", user == null ? "" : Store.str(user, "nick_name"));
        answer.addProperty("avatar", user == null ? "" : Store.str(user, "avatar"));
        JsonArray list = new JsonArray();
        for (int i = 0; i < signs.size(); i++) {
            JsonObject row = signs.get(i).deepCopy();
            String signId = Store.str(row, "sign_id");
            row.addProperty("uid", signId);
            row.addProperty("is_like", liked(req, me, signId) != null);
            if (me.equals(Store.str(row, "user_id"))) {
                answer.addProperty("rank", i + 1);
                answer.addProperty("sign_time", Store.str(row, "sign_time"));
            }
            list.add(row);
        }
        answer.add("list", list);
        answer.addProperty("last_data", true);
        return answer;
    }

    private static JsonObject liked(Request req, String userId, String signId) {
        for (JsonObject like : req.store().where("sign_like", "sign_id", signId)) {
            if (userId.equals(Store.str(like, "user_id"))) {
                return like;
            }
        }
        return null;
    }

    /** Likes (value 1) or unlikes (value 0) a check-in once per user. */
    private JsonObject likeSign(Request req) {
        String me = Store.str(req.requireUser(), "user_id");
        String signId = req.require("sign_id");
        JsonObject sign = req.store().find("daily_sign", "sign_id", signId);
        if (sign == null) {
            throw Reply.error("签到不存在");
        }
        JsonObject like = liked(req, me, signId);
        boolean value = req.intParam("value", 1) == 1;
        if (value && like == null) {
            like = new JsonObject();
            like.addProperty("user_id", me);
            like.addProperty("sign_id", signId);
            req.store().insert("sign_like", like, null);
            sign.addProperty("like_count", sign.get("like_count").getAsInt() + 1);
        } else if (!value && like != null) {
            req.store().table("sign_like").remove(like);
            sign.addProperty("like_count", sign.get("like_count").getAsInt() - 1);
        }
        return Reply.ok(value ? "点赞成功" : "已取消点赞");
    }
}
