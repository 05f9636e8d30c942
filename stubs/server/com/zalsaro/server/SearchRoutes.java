package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in server routes of the picking search (SearchActivity): search/college answers the
 * colleges (table "college": uid, name, province_id, level) whose name holds the "keyword", or,
 * without one, the provinces (table "province": uid, name) to drill down into
 * (search/college?province_id=N lists that province's colleges).
 */
public class SearchRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("search/college", this::college);
    }

    private JsonObject college(Request req) {
        String keyword = req.param("keyword", "");
        String provinceId = req.param("province_id", "");
        JsonArray list = new JsonArray();
        JsonObject answer = Reply.ok();
        if (keyword.isEmpty() && provinceId.isEmpty()) {
            for (JsonObject province : req.store().table("province")) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", Store.str(province, "uid"));
                row.addProperty("name", Store.str(province, "name"));
                row.addProperty("action_url", "search/college?province_id=" + Store.str(province, "uid"));
                list.add(row);
            }
            answer.addProperty("summary", "按省份查找，或输入院校名称搜索");
        } else {
            for (JsonObject college : req.store().table("college")) {
                if (!keyword.isEmpty() && !Store.str(college, "name").contains(keyword)
                        || !provinceId.isEmpty() && !provinceId.equals(Store.str(college, "province_id"))) {
                    continue;
                }
                JsonObject province = req.store().find("province", "uid", Store.str(college, "province_id"));
                JsonObject row = new JsonObject();
                row.addProperty("uid", Store.str(college, "uid"));
                row.addProperty("name", Store.str(college, "name"));
                row.addProperty("value1", province == null ? "" : Store.str(province, "name"));
                row.addProperty("value2", Store.str(college, "level"));
                list.add(row);
            }
        }
        answer.add("list", list);
        return answer;
    }
}
