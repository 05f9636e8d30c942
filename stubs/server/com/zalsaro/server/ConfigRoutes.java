package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in server routes of the start and the main screen: app config (table "config", all its
 * records' fields at top level), the main screen's tabs (table "tab": title, type naming the tab
 * fragment: study | material | topic | setting, image, image_selected) and the start-up ads (table
 * "start_ad": image, time_span in ms, action, action_url, title, color). Relative image paths are
 * answered as addresses on this server.
 */
public class ConfigRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("config/config", this::config);
        server.route("config/tabs", req -> list(req, "tab"));
        server.route("config/startAd", req -> list(req, "start_ad"));
    }

    private JsonObject config(Request req) {
        JsonObject answer = Reply.ok();
        for (JsonObject record : req.store().table("config")) {
            for (Map.Entry<String, JsonElement> e : record.entrySet()) {
                answer.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return answer;
    }

    private JsonObject list(Request req, String table) {
        JsonArray list = Reply.array(req.store().table(table));
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            Reply.absolute(req, item, "image");
            Reply.absolute(req, item, "image_selected");
        }
        return Reply.list(list);
    }
}
