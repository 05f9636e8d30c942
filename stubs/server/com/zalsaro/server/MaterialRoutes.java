package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server routes of the materials screens. Tables: "material" (uid, title, image, summary,
 * show_type, one field per filter type e.g. subject/grade), "material_filter" (type, title, and
 * its options as data_list[]{uid,title}), "material_top" (rows of the materials home's top area),
 * "material_subject" (tabs of the material pager), "material_chapter" (material_id, title, single,
 * url, list[] sections), "material_page" (material_id, uid, image, title, value: handout pages),
 * "material_pdf_chapter" (material_id, title, start_page), "my_material" (user_id, material_id,
 * sort: each user's materials in their order) and "answer_backup" (user_id, answers: the user's
 * backed-up answer records).
 */
public class MaterialRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("material/new_tab", this::newTab);
        server.route("material/new_list", req -> filtered(req, true));
        server.route("material/filterResult", req -> filtered(req, false));
        server.route("material/search", this::search);
        server.route("material/filter", this::filterOptions);
        server.route("material/mine", this::mine);
        server.route("material/setAttention", this::setAttention);
        server.route("material/delAttention", this::delAttention);
        server.route("material/myMatSort", this::sort);
        server.route("material/chapter", this::chapter);
        server.route("material/pdf", this::pdf);
        server.route("subject/tabs", this::subjectTabs);
        server.route("material/subjectList", this::subjectList);
        server.route("subject/manage", this::subjectManage);
        server.route("material/backupAnswers", this::backup);
        server.route("material/restoreAnswers", this::restore);
    }

    private JsonObject newTab(Request req) {
        JsonObject answer = Reply.ok();
        answer.add("list", Reply.array(req.store().table("material_top")));
        JsonObject search = new JsonObject();
        search.addProperty("title", "搜索资料");
        search.addProperty("action", "search_list");
        search.addProperty("action_url", "material/search");
        answer.add("search", search);
        return answer;
    }

    /** Materials matching every sent filter (param named by a filter's type, value an option uid). */
    private List<JsonObject> matching(Request req) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject m : req.store().table("material")) {
            boolean ok = true;
            for (JsonObject f : req.store().table("material_filter")) {
                String type = Store.str(f, "type");
                String value = req.param(type);
                if (value != null && !value.isEmpty() && !"all".equals(value) && !value.equals(Store.str(m, type))) {
                    ok = false;
                }
            }
            if (ok) {
                result.add(withAttention(req, m));
            }
        }
        return result;
    }

    private JsonObject withAttention(Request req, JsonObject material) {
        JsonObject m = material.deepCopy();
        m.addProperty("action", "chapter");
        m.addProperty("action_url", "material/chapter?uid=" + Store.str(m, "uid"));
        m.addProperty("is_attention", mineOf(req).contains(Store.str(m, "uid")));
        Reply.absolute(req, m, "image");
        return m;
    }

    private JsonObject filtered(Request req, boolean withFilters) {
        JsonObject answer = Reply.page(req, matching(req));
        if (withFilters) {
            answer.addProperty("header", "全部资料");
            JsonArray filters = new JsonArray();
            for (JsonObject f : req.store().table("material_filter")) {
                JsonObject tab = new JsonObject();
                tab.addProperty("title", Store.str(f, "title"));
                tab.addProperty("type", Store.str(f, "type"));
                tab.addProperty("action_url", "material/filter?type=" + Store.str(f, "type"));
                filters.add(tab);
            }
            answer.add("filter", filters);
        }
        return answer;
    }

    /** Materials whose title holds the typed "keyword", for the search list (SearchContentFragment). */
    private JsonObject search(Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : matching(req)) {
            if (Store.str(m, "title").contains(req.param("keyword", ""))) {
                found.add(m);
            }
        }
        JsonObject answer = Reply.page(req, found);
        answer.addProperty("show_search", true);
        return answer;
    }

    private JsonObject filterOptions(Request req) {
        String type = req.require("type");
        JsonObject f = req.store().find("material_filter", "type", type);
        if (f == null) {
            throw Reply.error("没有这个筛选项: " + type);
        }
        JsonObject group = new JsonObject();
        group.addProperty("title", Store.str(f, "title"));
        group.add("data_list", f.get("data_list").deepCopy());
        JsonArray list = new JsonArray();
        list.add(group);
        JsonObject answer = Reply.ok();
        answer.add("list", list);
        answer.addProperty("type", type);
        answer.addProperty("more_title", "");
        return answer;
    }

    /** The material uids of the user, in the user's order. */
    private List<String> mineOf(Request req) {
        List<String> uids = new ArrayList<>();
        JsonObject user = req.user();
        if (user != null) {
            List<JsonObject> rows = req.store().where("my_material", "user_id", Store.str(user, "user_id"));
            rows.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
            for (JsonObject row : rows) {
                uids.add(Store.str(row, "material_id"));
            }
        }
        return uids;
    }

    private JsonObject mine(Request req) {
        req.requireUser();
        List<JsonObject> items = new ArrayList<>();
        for (String uid : mineOf(req)) {
            JsonObject m = req.store().find("material", "uid", uid);
            if (m != null) {
                JsonObject item = withAttention(req, m);
                item.addProperty("show_type", "mine_material");
                items.add(item);
            }
        }
        return Reply.page(req, items);
    }

    private JsonObject setAttention(Request req) {
        JsonObject user = req.requireUser();
        String uid = req.require("material_id");
        if (req.store().find("material", "uid", uid) == null) {
            throw Reply.error("没有这个资料");
        }
        if (!mineOf(req).contains(uid)) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Store.str(user, "user_id"));
            row.addProperty("material_id", uid);
            row.addProperty("sort", mineOf(req).size());
            req.store().insert("my_material", row, null);
        }
        return Reply.ok("已添加到我的资料");
    }

    private JsonObject delAttention(Request req) {
        JsonObject user = req.requireUser();
        String ids = req.require("material_ids");
        int n = 0;
        for (String uid : ids.split(",")) {
            for (JsonObject row : req.store().where("my_material", "user_id", Store.str(user, "user_id"))) {
                if (uid.trim().equals(Store.str(row, "material_id"))) {
                    req.store().table("my_material").remove(row);
                    n++;
                }
            }
        }
        if (n == 0) {
            throw Reply.error("请选择要删除的资料");
        }
        return Reply.ok("删除成功");
    }

    private JsonObject sort(Request req) {
        JsonObject user = req.requireUser();
        JsonArray items = JsonParser.parseString(req.require("material_ids")).getAsJsonArray();
        List<JsonObject> rows = req.store().where("my_material", "user_id", Store.str(user, "user_id"));
        int i = 0;
        for (JsonElement e : items) {
            String uid = Store.str(e.getAsJsonObject(), "uid");
            for (JsonObject row : rows) {
                if (uid != null && uid.equals(Store.str(row, "material_id"))) {
                    row.addProperty("sort", i++);
                }
            }
        }
        return Reply.ok("排序已保存");
    }

    private JsonObject chapter(Request req) {
        String uid = req.require("uid");
        JsonObject m = req.store().find("material", "uid", uid);
        if (m == null) {
            throw Reply.error("没有这个资料");
        }
        JsonObject answer = Reply.ok(withAttention(req, m));
        answer.addProperty("new_material", !answer.get("is_attention").getAsBoolean());
        JsonArray chapters = new JsonArray();
        for (JsonObject c : req.store().where("material_chapter", "material_id", uid)) {
            chapters.add(c.deepCopy());
        }
        answer.add("list", chapters);
        answer.add("favor", new JsonArray());
        if (m.has("latex_url")) {
            Reply.absolute(req, answer, "latex_url");
        }
        return answer;
    }

    private JsonObject pdf(Request req) {
        String uid = req.require("material_id");
        List<JsonObject> pages = new ArrayList<>();
        for (JsonObject p : req.store().where("material_page", "material_id", uid)) {
            JsonObject page = p.deepCopy();
            Reply.absolute(req, page, "image");
            pages.add(page);
        }
        JsonObject answer = Reply.ok();
        answer.add("list", Reply.array(pages));
        answer.add("chapter", Reply.array(req.store().where("material_pdf_chapter", "material_id", uid)));
        answer.addProperty("suggest", "");
        return answer;
    }

    private JsonObject subjectTabs(Request req) {
        JsonArray tabs = new JsonArray();
        for (JsonObject s : req.store().table("material_subject")) {
            JsonObject tab = s.deepCopy();
            tab.addProperty("url", "material/subjectList?subject=" + Store.str(s, "uid"));
            tabs.add(tab);
        }
        JsonObject answer = Reply.ok();
        answer.add("list", tabs);
        return answer;
    }

    private JsonObject subjectManage(Request req) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject s : req.store().table("material_subject")) {
            JsonObject item = s.deepCopy();
            item.addProperty("show_type", "manage");
            items.add(item);
        }
        return Reply.page(req, items);
    }

    private JsonObject subjectList(Request req) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : req.store().where("material", "subject", req.require("subject"))) {
            items.add(withAttention(req, m));
        }
        return Reply.page(req, items);
    }

    private JsonObject backup(Request req) {
        JsonObject user = req.requireUser();
        JsonArray answers = JsonParser.parseString(req.require("answers")).getAsJsonArray();
        req.store().remove("answer_backup", "user_id", Store.str(user, "user_id"));
        JsonObject row = new JsonObject();
        row.addProperty("user_id", Store.str(user, "user_id"));
        row.add("answers", answers);
        req.store().insert("answer_backup", row, null);
        return Reply.ok("备份成功");
    }

    private JsonObject restore(Request req) {
        JsonObject user = req.requireUser();
        JsonObject row = req.store().find("answer_backup", "user_id", Store.str(user, "user_id"));
        if (row == null) {
            throw Reply.error("没有备份的答题记录");
        }
        JsonObject answer = Reply.ok("恢复成功");
        answer.add("list", row.get("answers").deepCopy());
        return answer;
    }
}
