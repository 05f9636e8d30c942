package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in server routes of the news (NewsBaseViewActivity, NewsBaseViewFragment,
 * NewsCommentFragment, CommentPostActivity, and the news tabs' lists): table "news" (uid,
 * category, title, summary, author, image, pub_time in seconds, content as HTML), "news_reply"
 * (uid, news_id, user_id, content, edit_time), "news_mark" (user_id, news_id: bookmarks).
 */
public class NewsRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("news/list", this::list);
        server.route("news/view", this::view);
        server.route("news/mark", this::mark);
        server.route("news/reply", this::reply);
        server.route("news/replies", this::replies);
    }

    private static JsonObject news(Request req) {
        JsonObject news = req.store().find("news", "uid", req.require("news_id"));
        if (news == null) {
            throw Reply.error("文章不存在");
        }
        return news;
    }

    private static JsonObject marked(Request req, JsonObject user, String newsId) {
        if (user == null) {
            return null;
        }
        for (JsonObject mark : req.store().where("news_mark", "news_id", newsId)) {
            if (Store.str(user, "user_id").equals(Store.str(mark, "user_id"))) {
                return mark;
            }
        }
        return null;
    }

    /** A category's news as rows that open the article through the "news" action. */
    private JsonObject list(Request req) {
        JsonObject answer = Reply.page(req, req.store().where("news", "category", req.require("category")));
        for (JsonElement e : answer.getAsJsonArray("list")) {
            JsonObject row = e.getAsJsonObject();
            row.remove("content");
            row.addProperty("show_type", "list_news");
            row.addProperty("action", "news");
            row.addProperty("action_url", "news/view?news_id=" + Store.str(row, "uid"));
        }
        return answer;
    }

    /** The article, its comment count and bookmark, and the other news of its category. */
    private JsonObject view(Request req) {
        JsonObject news = news(req);
        String newsId = Store.str(news, "uid");
        JsonObject answer = Reply.ok(news);
        answer.addProperty("reply_count", req.store().where("news_reply", "news_id", newsId).size());
        answer.addProperty("is_marked", marked(req, req.user(), newsId) != null);
        answer.addProperty("share_title", Store.str(news, "title"));
        answer.addProperty("share_url", "news/view?news_id=" + newsId);
        JsonArray related = new JsonArray();
        for (JsonObject other : req.store().where("news", "category", Store.str(news, "category"))) {
            if (!newsId.equals(Store.str(other, "uid"))) {
                JsonObject row = new JsonObject();
                row.addProperty("title", Store.str(other, "title"));
                row.addProperty("action", "news");
                row.addProperty("action_url", "news/view?news_id=" + Store.str(other, "uid"));
                related.add(row);
            }
        }
        answer.add("list", related);
        answer.addProperty("relate", "相关阅读");
        return answer;
    }

    /** Bookmarks (value 1) or drops the bookmark (value 0) of an article. */
    private JsonObject mark(Request req) {
        JsonObject user = req.requireUser();
        String newsId = Store.str(news(req), "uid");
        JsonObject mark = marked(req, user, newsId);
        boolean value = req.intParam("value", 1) == 1;
        if (value && mark == null) {
            mark = new JsonObject();
            mark.addProperty("user_id", Store.str(user, "user_id"));
            mark.addProperty("news_id", newsId);
            req.store().insert("news_mark", mark, null);
        } else if (!value && mark != null) {
            req.store().table("news_mark").remove(mark);
        }
        return Reply.ok(value ? "收藏成功" : "已取消收藏");
    }

    private JsonObject reply(Request req) {
        JsonObject user = req.requireUser();
        JsonObject reply = new JsonObject();
        reply.addProperty("news_id", Store.str(news(req), "uid"));
        reply.addProperty("user_id", Store.str(user, "user_id"));
        reply.addProperty("content", req.require("content"));
        reply.addProperty("edit_time", System.currentTimeMillis() / 1000);
        req.store().insert("news_reply", reply, "uid");
        return Reply.ok("评论成功");
    }

    /** An article's comments, newest first, each titled by its writer's nick name. */
    private JsonObject replies(Request req) {
        String newsId = Store.str(news(req), "uid");
        List<JsonObject> replies = new ArrayList<>(req.store().where("news_reply", "news_id", newsId));
        Collections.reverse(replies);
        JsonObject answer = Reply.page(req, replies);
        for (JsonElement e : answer.getAsJsonArray("list")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject writer = req.store().find("user", "user_id", Store.str(row, "user_id"));
            row.addProperty("title", writer == null ? "" : Store.str(writer, "nick_name"));
            row.addProperty("avatar", writer == null ? "" : Store.str(writer, "avatar"));
        }
        answer.addProperty("reply_count", replies.size());
        return answer;
    }
}
