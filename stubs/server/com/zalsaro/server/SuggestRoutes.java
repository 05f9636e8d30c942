package com.zalsaro.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in server routes of feedback (SuggestionActivity, SuggestListActivity): table "suggest"
 * (uid, user_id, type, refer_id, contact, content, images as "//"-joined server paths, edit_time
 * in seconds, value1 the reply state). A post (also under "feedback/post", the address the mine
 * tab's item gives) takes the uploaded pictures' names, comma-joined, under "images"; it is kept
 * for the sending user, or for none when logged out. suggest/list pages the user's own feedback,
 * newest first.
 */
public class SuggestRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("suggest/post", this::post);
        server.route("feedback/post", this::post);
        server.route("suggest/list", this::list);
    }

    private JsonObject post(Request req) {
        JsonObject user = req.user();
        String content = req.param("content", "");
        List<String> images = new ArrayList<>();
        for (String name : req.param("images", "").split(",")) {
            name = name.trim();
            if (name.isEmpty()) {
                continue;
            }
            if (name.contains("/") || !new File(req.server().uploadDir(), name).isFile()) {
                throw Reply.error("图片不存在: " + name);
            }
            images.add("files/" + name);
        }
        if (content.trim().isEmpty() && images.isEmpty()) {
            throw Reply.error("请填写反馈内容");
        }
        JsonObject suggest = new JsonObject();
        suggest.addProperty("user_id", user == null ? "" : Store.str(user, "user_id"));
        suggest.addProperty("type", req.param("type", "0"));
        suggest.addProperty("refer_id", req.param("refer_id", ""));
        suggest.addProperty("contact", req.param("contact", ""));
        suggest.addProperty("content", content);
        suggest.addProperty("images", String.join("//", images));
        suggest.addProperty("edit_time", System.currentTimeMillis() / 1000);
        suggest.addProperty("value1", "待回复");
        suggest.addProperty("action", "");
        suggest.addProperty("action_url", "");
        req.store().insert("suggest", suggest, "uid");
        return Reply.ok("感谢您的反馈");
    }

    private JsonObject list(Request req) {
        JsonObject user = req.requireUser();
        List<JsonObject> mine = req.store().where("suggest", "user_id", Store.str(user, "user_id"));
        Collections.reverse(mine);
        return Reply.page(req, mine);
    }
}
