package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in server routes of the forum (TopicFragment, TopicContentFragment, TopicListFragment,
 * SearchListActivity's lists, TopicPostActivity, BoardManageActivity): table "board" (board_id,
 * board_name, board_image, user_count), "board_hidden" (user_id, board_id: boards a user took off
 * the forum tabs), "topic" (uid, board_id, user_id, title, content, edit_time in seconds, good),
 * "topic_reply" (uid, topic_id, user_id, content, edit_time). A topic row is answered by the
 * "comment_post" action (reply to it through topic/reply).
 */
public class TopicRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("board/tabs", this::tabs);
        server.route("board/manage", this::manage);
        server.route("board/show", this::show);
        server.route("board/view", this::view);
        server.route("topic/list", this::list);
        server.route("topic/post", this::post);
        server.route("topic/reply", this::reply);
    }

    private static boolean hidden(Request req, JsonObject user, String boardId) {
        if (user == null) {
            return false;
        }
        for (JsonObject h : req.store().where("board_hidden", "user_id", Store.str(user, "user_id"))) {
            if (boardId.equals(Store.str(h, "board_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The boards shown as the forum's tabs: each one's page at board/view. */
    private JsonObject tabs(Request req) {
        JsonObject user = req.user();
        JsonArray list = new JsonArray();
        for (JsonObject board : req.store().table("board")) {
            String boardId = Store.str(board, "board_id");
            if (!hidden(req, user, boardId)) {
                JsonObject tab = new JsonObject();
                tab.addProperty("title", Store.str(board, "board_name"));
                tab.addProperty("url", "board/view?board_id=" + boardId);
                list.add(tab);
            }
        }
        JsonObject answer = Reply.ok();
        answer.add("list", list);
        return answer;
    }

    private JsonObject manage(Request req) {
        JsonObject user = req.requireUser();
        JsonArray list = new JsonArray();
        for (JsonObject board : req.store().table("board")) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", Store.str(board, "board_id"));
            row.addProperty("board_id", Store.str(board, "board_id"));
            row.addProperty("board_name", Store.str(board, "board_name"));
            row.addProperty("is_show", !hidden(req, user, Store.str(board, "board_id")));
            list.add(row);
        }
        return Reply.list(list);
    }

    private JsonObject show(Request req) {
        JsonObject user = req.requireUser();
        String boardId = req.require("board_id");
        if (req.store().find("board", "board_id", boardId) == null) {
            throw Reply.error("版块不存在");
        }
        String userId = Store.str(user, "user_id");
        for (JsonObject h : req.store().where("board_hidden", "user_id", userId)) {
            if (boardId.equals(Store.str(h, "board_id"))) {
                req.store().table("board_hidden").remove(h);
            }
        }
        boolean show = req.intParam("value", 1) == 1;
        if (!show) {
            JsonObject h = new JsonObject();
            h.addProperty("user_id", userId);
            h.addProperty("board_id", boardId);
            req.store().insert("board_hidden", h, null);
        }
        return Reply.ok(show ? "已显示" : "已隐藏");
    }

    /**
     * One board's page: its header, the search target, the list tabs, the sort options (each a
     * title and the value topic/list takes as "sort") and where to post.
     */
    private JsonObject view(Request req) {
        String boardId = req.require("board_id");
        JsonObject board = req.store().find("board", "board_id", boardId);
        if (board == null) {
            throw Reply.error("版块不存在");
        }
        String name = Store.str(board, "board_name");
        JsonObject info = new JsonObject();
        info.addProperty("board_name", name);
        info.addProperty("board_image", Store.str(board, "board_image"));
        info.addProperty("user_count", Store.str(board, "user_count") + "人关注");
        JsonObject search = new JsonObject();
        search.addProperty("action", "search_list");
        search.addProperty("action_url", "topic/list?board_id=" + boardId);
        search.addProperty("title", "搜索" + name);
        JsonArray slides = new JsonArray();
        slides.add(slide("最新", "topic/list?board_id=" + boardId));
        slides.add(slide("精华", "topic/list?board_id=" + boardId + "&good=1"));
        JsonArray sorts = new JsonArray();
        sorts.add(option("最新发布", "new"));
        sorts.add(option("最多回复", "reply"));
        JsonObject post = new JsonObject();
        post.addProperty("title", "发帖到" + name);
        post.addProperty("url", "topic/post?board_id=" + boardId);
        JsonObject answer = Reply.ok();
        answer.add("board_info", info);
        answer.add("search_data", search);
        answer.add("slide_data", slides);
        answer.add("sort_data", sorts);
        answer.add("post_info", post);
        answer.add("list", new JsonArray());
        return answer;
    }

    private static JsonObject slide(String title, String url) {
        JsonObject slide = new JsonObject();
        slide.addProperty("title", title);
        slide.addProperty("action_url", url);
        return slide;
    }

    private static JsonObject option(String title, String value) {
        JsonObject option = new JsonObject();
        option.addProperty("title", title);
        option.addProperty("value", value);
        return option;
    }

    /**
     * Topics newest first (sort=reply: the most replied first), of a board (board_id, good=1 the
     * marked ones) or of the user (my_pub: posted, my_reply: replied to), whose title or content
     * holds the keyword when one is sent.
     */
    private JsonObject list(Request req) {
        String boardId = req.param("board_id", "");
        String keyword = req.param("keyword", "");
        boolean good = "1".equals(req.param("good"));
        boolean myPub = "1".equals(req.param("my_pub"));
        boolean myReply = "1".equals(req.param("my_reply"));
        String me = myPub || myReply || "1".equals(req.param("my_mark"))
                ? Store.str(req.requireUser(), "user_id") : null;
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject topic : req.store().table("topic")) {
            if (!boardId.isEmpty() && !boardId.equals(Store.str(topic, "board_id"))) {
                continue;
            }
            if (good && !"true".equals(Store.str(topic, "good"))) {
                continue;
            }
            if (!keyword.isEmpty() && !(Store.str(topic, "title") + Store.str(topic, "content")).contains(keyword)) {
                continue;
            }
            if (me != null && !(myPub && me.equals(Store.str(topic, "user_id"))
                    || myReply && repliedBy(req, topic, me))) {
                continue;
            }
            topics.add(topic);
        }
        Collections.reverse(topics);
        if ("reply".equals(req.param("sort"))) {
            topics.sort(Comparator.comparingInt((JsonObject t) -> -req.store().where("topic_reply", "topic_id", Store.str(t, "uid")).size()));
        }
        JsonObject answer = Reply.page(req, topics);
        for (com.google.gson.JsonElement e : answer.getAsJsonArray("list")) {
            JsonObject row = e.getAsJsonObject();
            String topicId = Store.str(row, "uid");
            JsonObject author = req.store().find("user", "user_id", Store.str(row, "user_id"));
            row.addProperty("topic_id", topicId);
            row.addProperty("show_type", "list_topic");
            row.addProperty("nick_name", author == null ? "" : Store.str(author, "nick_name"));
            row.addProperty("reply_count", req.store().where("topic_reply", "topic_id", topicId).size());
            row.addProperty("action", "comment_post");
            row.addProperty("action_url", "topic/reply?topic_id=" + topicId);
        }
        answer.addProperty("show_search", !boardId.isEmpty());
        return answer;
    }

    private static boolean repliedBy(Request req, JsonObject topic, String userId) {
        for (JsonObject reply : req.store().where("topic_reply", "topic_id", Store.str(topic, "uid"))) {
            if (userId.equals(Store.str(reply, "user_id"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject post(Request req) {
        JsonObject user = req.requireUser();
        String boardId = req.require("board_id");
        if (req.store().find("board", "board_id", boardId) == null) {
            throw Reply.error("版块不存在");
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("board_id", boardId);
        topic.addProperty("user_id", Store.str(user, "user_id"));
        topic.addProperty("title", req.require("title"));
        topic.addProperty("content", req.require("content"));
        topic.addProperty("edit_time", System.currentTimeMillis() / 1000);
        topic.addProperty("good", false);
        req.store().insert("topic", topic, "uid");
        return Reply.ok("发布成功");
    }

    private JsonObject reply(Request req) {
        JsonObject user = req.requireUser();
        String topicId = req.require("topic_id");
        if (req.store().find("topic", "uid", topicId) == null) {
            throw Reply.error("帖子不存在");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("topic_id", topicId);
        reply.addProperty("user_id", Store.str(user, "user_id"));
        reply.addProperty("content", req.require("content"));
        reply.addProperty("edit_time", System.currentTimeMillis() / 1000);
        req.store().insert("topic_reply", reply, "uid");
        return Reply.ok("回复成功");
    }
}
