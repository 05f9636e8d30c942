package com.zalsaro.server;

import com.google.gson.JsonObject;

/**
 * Stand-in server routes of the server-defined tab lists (TabListActivity): message/tabs and
 * news/tabs answer the tabs of their group (table "tab_list": group, title, url), each tab's list
 * at its url.
 */
public class TabRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("message/tabs", req -> tabs(req, "message"));
        server.route("news/tabs", req -> tabs(req, "news"));
    }

    private JsonObject tabs(Request req, String group) {
        JsonObject answer = Reply.ok();
        answer.add("list", Reply.array(req.store().where("tab_list", "group", group)));
        return answer;
    }
}
