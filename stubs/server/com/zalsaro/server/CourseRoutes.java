package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server routes of courses and their videos. Table "course": uid, name, price,
 * origin_price, deadline, notice, teacher_name, introduce, expire, qq_group, team_name, image,
 * video_url, and action/action_url (course_detail, its uid) so that a list item of it opens the
 * course page. Table "video": video_id, course_id, name, url (a file of this server), image,
 * audition_time, is_download. Per user: "video_jump" (video_id, value: the skip mark) and
 * "video_record" (the play records the app uploads: video_id, start_pos, end_pos, start_time,
 * duration, edit_time, speed); a course's video list carries the user's last end_pos, skip mark
 * (is_jump) and whether the user owns the course (has_buy: a paid "course_order" or a
 * "study_course" of the user) per video. A course's extras: "course_relate" (course_id, title,
 * is_expand, list: the materials, rows with show_type), "course_service" (course_id, title: the
 * contact line, list: the services), "course_exam" (course_id, appraise_name, exam_info, pattern,
 * exam_status, action, action_url: its past exams, whose action only owners get; others get
 * buy_note), and course/list: the other courses of its team (team_name).
 */
public class CourseRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("course/detail", this::detail);
        server.route("course/video", this::videos);
        server.route("video/jump", this::jump);
        server.route("video/record", this::record);
        server.route("course/relate", this::relate);
        server.route("course/service", this::service);
        server.route("course/exam", this::exams);
        server.route("course/list", this::courses);
    }

    /** Whether the user (null: nobody) owns the course: a paid order of it, or studies it. */
    private static boolean owns(Request req, JsonObject user, String courseId) {
        if (user == null) {
            return false;
        }
        String userId = Store.str(user, "user_id");
        for (JsonObject order : req.store().where("course_order", "user_id", userId)) {
            if (courseId.equals(Store.str(order, "course_id")) && "1".equals(Store.str(order, "status"))) {
                return true;
            }
        }
        for (JsonObject plan : req.store().where("study_course", "user_id", userId)) {
            if (courseId.equals(Store.str(plan, "course_id"))) {
                return true;
            }
        }
        return false;
    }

    private static String jumpOf(Request req, JsonObject user, String videoId) {
        if (user != null) {
            for (JsonObject mark : req.store().where("video_jump", "user_id", Store.str(user, "user_id"))) {
                if (videoId.equals(Store.str(mark, "video_id"))) {
                    return Store.str(mark, "value");
                }
            }
        }
        return "0";
    }

    private JsonObject relate(Request req) {
        String courseId = Store.str(course(req), "uid");
        JsonObject answer = Reply.list(Reply.array(req.store().where("course_relate", "course_id", courseId)));
        answer.addProperty("buy_note", owns(req, req.user(), courseId) ? "" : "购买课程后可查看全部资料");
        return answer;
    }

    private JsonObject service(Request req) {
        JsonObject service = req.store().find("course_service", "course_id", Store.str(course(req), "uid"));
        JsonObject answer = Reply.ok(service == null ? new JsonObject() : service.deepCopy());
        if (!answer.has("list")) {
            answer.add("list", new JsonArray());
        }
        return answer;
    }

    private JsonObject exams(Request req) {
        String courseId = Store.str(course(req), "uid");
        boolean owner = owns(req, req.user(), courseId);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject exam : req.store().where("course_exam", "course_id", courseId)) {
            JsonObject item = exam.deepCopy();
            if (!owner) {
                item.addProperty("action", "");
                item.addProperty("action_url", "");
                item.addProperty("buy_note", "购买课程后可参加考试");
            }
            items.add(item);
        }
        return Reply.list(Reply.array(items));
    }

    private JsonObject courses(Request req) {
        JsonObject course = course(req);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject other : req.store().where("course", "team_name", Store.str(course, "team_name"))) {
            if (other == course) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("show_type", "list_course");
            item.add("uid", other.get("uid"));
            item.addProperty("title", Store.str(other, "name"));
            item.addProperty("desc", Store.str(other, "price"));
            item.addProperty("image", Store.str(other, "image"));
            Reply.absolute(req, item, "image");
            item.addProperty("action", "course_detail");
            item.addProperty("action_url", Store.str(other, "uid"));
            items.add(item);
        }
        return Reply.page(req, items);
    }

    private static JsonObject course(Request req) {
        JsonObject course = req.store().find("course", "uid", req.require("course_id"));
        if (course == null) {
            throw Reply.error("课程不存在");
        }
        return course;
    }

    private JsonObject detail(Request req) {
        JsonObject answer = Reply.ok(course(req).deepCopy());
        Reply.absolute(req, answer, "video_url");
        Reply.absolute(req, answer, "image");
        return answer;
    }

    private JsonObject videos(Request req) {
        JsonObject course = course(req);
        String courseId = Store.str(course, "uid");
        String keyword = req.param("keyword", "");
        JsonObject user = req.user();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject video : req.store().where("video", "course_id", courseId)) {
            String name = Store.str(video, "name");
            if (!keyword.isEmpty() && (name == null || !name.contains(keyword))) {
                continue;
            }
            JsonObject item = video.deepCopy();
            JsonObject normal = new JsonObject();
            normal.addProperty("url", req.server().url() + Server.normalize(Store.str(video, "url")));
            item.add("normal_url", normal);
            item.remove("url");
            Reply.absolute(req, item, "image");
            item.addProperty("end_pos", user == null ? 0 : lastEndPos(req, user, Store.str(video, "video_id")));
            item.addProperty("has_buy", owns(req, user, courseId));
            item.addProperty("is_jump", jumpOf(req, user, Store.str(video, "video_id")));
            items.add(item);
        }
        int size = Reply.PAGE_SIZE;
        int page = req.intParam("page_num", req.intParam("page", 1));
        JsonObject answer = Reply.page(items, page, size);
        answer.addProperty("total_page", (items.size() + size - 1) / size);
        answer.addProperty("course_id", courseId);
        answer.addProperty("uid", courseId);
        answer.addProperty("name", Store.str(course, "name"));
        answer.addProperty("image", Store.str(course, "image"));
        answer.addProperty("team_name", Store.str(course, "team_name"));
        return answer;
    }

    private static int lastEndPos(Request req, JsonObject user, String videoId) {
        int endPos = 0;
        for (JsonObject record : req.store().where("video_record", "user_id", Store.str(user, "user_id"))) {
            if (videoId.equals(Store.str(record, "video_id"))) {
                endPos = Integer.parseInt(Store.str(record, "end_pos"));
            }
        }
        return endPos;
    }

    private JsonObject jump(Request req) {
        JsonObject user = req.requireUser();
        String videoId = req.require("video_id");
        String value = req.require("value");
        for (JsonObject mark : req.store().where("video_jump", "user_id", Store.str(user, "user_id"))) {
            if (videoId.equals(Store.str(mark, "video_id"))) {
                mark.addProperty("value", value);
                return answerJump(value);
            }
        }
        JsonObject mark = new JsonObject();
        mark.add("user_id", user.get("user_id"));
        mark.addProperty("video_id", videoId);
        mark.addProperty("value", value);
        req.store().insert("video_jump", mark, "uid");
        return answerJump(value);
    }

    private static JsonObject answerJump(String value) {
        JsonObject answer = Reply.ok("1".equals(value) ? "已设为跳过" : "已取消跳过");
        answer.addProperty("is_jump", "1".equals(value) ? 1 : 0);
        return answer;
    }

    private JsonObject record(Request req) {
        JsonObject user = req.requireUser();
        JsonArray data;
        try {
            data = JsonParser.parseString(req.require("data")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw Reply.error("参数 data 无效");
        }
        for (JsonElement e : data) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            if (req.store().find("video", "video_id", Store.str(record, "video_id")) == null) {
                throw Reply.error("视频不存在: " + Store.str(record, "video_id"));
            }
            record.add("user_id", user.get("user_id"));
            req.store().insert("video_record", record, "uid");
        }
        return Reply.ok();
    }
}
