package com.zalsaro.server;

import com.google.gson.JsonObject;

/**
 * Stand-in server routes of sharing. share/shareInfo answers title, content, image and url of
 * what is shared: the stored record that the call names (question_id: table "question",
 * news_id: "news", gbuying_id: "gbuying"), or with none of these the app itself (table "share",
 * type "app"). share/shareSuccess (type, id) keeps one record per completed share of the user in
 * table "share_record".
 */
public class ShareRoutes implements Routes {
    private static final String[][] KINDS = {
            {"question_id", "question", "question"},
            {"news_id", "news", "news"},
            {"gbuying_id", "gbuying", "app"},
    };

    @Override
    public void register(Server server) {
        server.route("share/shareInfo", this::shareInfo);
        server.route("share/shareSuccess", this::shareSuccess);
    }

    private JsonObject shareInfo(Request req) {
        for (String[] kind : KINDS) {
            String id = req.param(kind[0]);
            if (id != null && !id.isEmpty()) {
                JsonObject item = req.store().find(kind[1], "uid", id);
                if (item == null) {
                    throw Reply.error("分享的内容不存在");
                }
                return info(req, item, kind[2], id);
            }
        }
        JsonObject app = req.store().find("share", "type", "app");
        if (app == null) {
            throw Reply.error("暂无分享内容");
        }
        return info(req, app, "app", "");
    }

    private static JsonObject info(Request req, JsonObject item, String type, String id) {
        JsonObject o = Reply.ok();
        o.addProperty("title", first(item, "title", "name"));
        o.addProperty("content", first(item, "content", "question", "introduce"));
        String image = first(item, "image");
        o.addProperty("image", image.isEmpty() ? "" : req.server().url() + Server.normalize(image));
        o.addProperty("url", req.server().url() + "share/" + type + (id.isEmpty() ? "" : "?id=" + id));
        return o;
    }

    private static String first(JsonObject item, String... fields) {
        for (String field : fields) {
            String value = Store.str(item, field);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    private JsonObject shareSuccess(Request req) {
        JsonObject user = req.requireUser();
        String type = req.require("type");
        String id = req.param("id", "");
        if (("question".equals(type) || "news".equals(type)) && req.store().find(type, "uid", id) == null) {
            throw Reply.error("分享的内容不存在");
        }
        JsonObject record = new JsonObject();
        record.add("user_id", user.get("user_id"));
        record.addProperty("type", type);
        record.addProperty("id", id);
        record.addProperty("time", System.currentTimeMillis() / 1000);
        req.store().insert("share_record", record, "uid");
        return Reply.ok("分享成功");
    }
}
