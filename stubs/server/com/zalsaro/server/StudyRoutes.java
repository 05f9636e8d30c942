package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in server routes of the study centre. Tables: "study_tab" (title, url: the tab's list),
 * "study_item" (tab, show_type, title, desc, action, action_url: the fixed rows of a tab's list);
 * per user "study_course" (course_id, daily_count: the courses studied and the lessons planned a
 * day), "study_setting" (remind, wx_push) and "renew" (retake applications: course_id, name,
 * user_tel, xxw_count, xxw_password, reason, images joined by "//", status -1 | 0 | 1, remark).
 * A lesson finished is a play record of it (CourseRoutes' table "video_record", edit_time in
 * seconds): the week's tasks, the study data and the day/week/month history count the distinct
 * lessons with a record in each period; watch time sums the records' duration (seconds).
 */
public class StudyRoutes implements Routes {
    private static final int COLUMNS = 7;

    @Override
    public void register(Server server) {
        server.route("study/tabs", this::tabs);
        server.route("study/list", this::list);
        server.route("study/week", this::week);
        server.route("study/set", this::settings);
        server.route("study/setPost", this::saveSettings);
        server.route("study/studyData", this::studyData);
        server.route("study/getStudyHistroy", this::history);
        server.route("study/renew", this::renew);
    }

    private JsonObject tabs(Request req) {
        JsonObject answer = Reply.ok();
        answer.add("list", Reply.array(req.store().table("study_tab")));
        answer.addProperty("item_index", 0);
        answer.addProperty("last_data", true);
        return answer;
    }

    /** A tab's rows: its fixed items, then one row per course of the user. */
    private JsonObject list(Request req) {
        String tab = req.require("tab");
        JsonArray list = Reply.array(req.store().where("study_item", "tab", tab));
        JsonObject user = req.user();
        if (user != null) {
            List<JsonObject> records = records(req, user);
            LocalDate today = LocalDate.now();
            for (JsonObject plan : courses(req, user)) {
                JsonObject course = req.store().find("course", "uid", Store.str(plan, "course_id"));
                Set<String> videos = videoIds(req, Store.str(course, "uid"));
                JsonObject item = new JsonObject();
                item.addProperty("show_type", "list_course");
                item.addProperty("uid", Store.str(course, "uid"));
                item.addProperty("title", Store.str(course, "name"));
                item.addProperty("image", Reply.absolute(req, Store.str(course, "image")));
                if ("today".equals(tab)) {
                    item.addProperty("desc", "今日已学 " + lessons(records, today, today.plusDays(1), videos).size()
                            + "/" + Store.str(plan, "daily_count") + " 节");
                    item.addProperty("action", "study_task");
                } else {
                    item.addProperty("desc", "已学 " + lessons(records, null, null, videos).size() + "/"
                            + videos.size() + " 节");
                    item.addProperty("action", "course_detail");
                }
                item.addProperty("action_url", Store.str(course, "uid"));
                list.add(item);
            }
        }
        return Reply.list(list);
    }

    /** This week's (Monday to Sunday) task of each course: the lessons planned and those finished. */
    private JsonObject week(Request req) {
        JsonObject user = req.requireUser();
        List<JsonObject> records = records(req, user);
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        JsonArray tasks = new JsonArray();
        for (JsonObject plan : courses(req, user)) {
            JsonObject course = req.store().find("course", "uid", Store.str(plan, "course_id"));
            int done = lessons(records, monday, monday.plusDays(7), videoIds(req, Store.str(course, "uid"))).size();
            int planned = Integer.parseInt(Store.str(plan, "daily_count")) * 7;
            JsonObject task = new JsonObject();
            task.addProperty("course_id", Store.str(course, "uid"));
            task.addProperty("title", Store.str(course, "name"));
            task.addProperty("image", Reply.absolute(req, Store.str(course, "image")));
            task.addProperty("done_count", done);
            task.addProperty("plan_count", planned);
            task.addProperty("desc", "本周已学 " + done + "/" + planned + " 节");
            task.addProperty("action", "study_task");
            task.addProperty("action_url", Store.str(course, "uid"));
            tasks.add(task);
        }
        JsonObject answer = Reply.ok();
        answer.addProperty("page_title", "本周任务");
        answer.add("task_list", tasks);
        return answer;
    }

    private JsonObject settings(Request req) {
        JsonObject user = req.requireUser();
        JsonObject setting = setting(req, user);
        List<JsonObject> records = records(req, user);
        JsonArray list = new JsonArray();
        for (JsonObject plan : courses(req, user)) {
            JsonObject course = req.store().find("course", "uid", Store.str(plan, "course_id"));
            Set<String> videos = videoIds(req, Store.str(course, "uid"));
            int learned = lessons(records, null, null, videos).size();
            JsonObject item = new JsonObject();
            item.addProperty("course_id", Store.str(course, "uid"));
            item.addProperty("daily_count", Integer.parseInt(Store.str(plan, "daily_count")));
            item.addProperty("total_count", videos.size());
            item.addProperty("title1", Store.str(course, "name") + " 已更新" + videos.size() + "节");
            item.addProperty("title2", "已学" + learned + "节");
            item.addProperty("suggest", "建议每天学习" + Math.max(1, (videos.size() - learned + 6) / 7) + "节");
            item.addProperty("image", Reply.absolute(req, Store.str(course, "image")));
            list.add(item);
        }
        JsonObject section = new JsonObject();
        section.addProperty("title", "每日学习节数");
        section.add("list", list);
        JsonArray data = new JsonArray();
        data.add(section);

        String openId = Store.str(user, "open_id");
        JsonObject wxPush = new JsonObject();
        wxPush.addProperty("status", openId == null || openId.isEmpty() ? -1
                : Integer.parseInt(Store.str(setting, "wx_push")));
        wxPush.addProperty("action", "account_security");
        wxPush.addProperty("action_url", "");

        JsonObject answer = Reply.ok();
        answer.addProperty("remind", Store.str(setting, "remind"));
        answer.add("data", data);
        answer.add("wx_push", wxPush);
        return answer;
    }

    /** Saves the switches and each course's daily lesson count (courses_set: [{course_id, count}]). */
    private JsonObject saveSettings(Request req) {
        JsonObject user = req.requireUser();
        JsonArray coursesSet;
        try {
            coursesSet = JsonParser.parseString(req.param("courses_set", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw Reply.error("参数 courses_set 无效");
        }
        List<JsonObject> plans = courses(req, user);
        for (JsonElement e : coursesSet) {
            JsonObject set = e.getAsJsonObject();
            JsonObject plan = null;
            for (JsonObject p : plans) {
                if (Store.str(p, "course_id").equals(Store.str(set, "course_id"))) {
                    plan = p;
                }
            }
            if (plan == null) {
                throw Reply.error("课程不存在: " + Store.str(set, "course_id"));
            }
            int count;
            try {
                count = Integer.parseInt(Store.str(set, "count"));
            } catch (RuntimeException ex) {
                throw Reply.error("参数 count 无效");
            }
            plan.addProperty("daily_count", count);
        }
        JsonObject setting = setting(req, user);
        setting.addProperty("remind", String.valueOf(req.intParam("remind", 0)));
        setting.addProperty("wx_push", String.valueOf(req.intParam("wx_push", 0)));
        return Reply.ok("设置成功");
    }

    /** Today's plan and progress, today's and all watch time, days studied and the streak. */
    private JsonObject studyData(Request req) {
        JsonObject user = req.requireUser();
        List<JsonObject> records = records(req, user);
        LocalDate today = LocalDate.now();
        int daily = 0;
        for (JsonObject plan : courses(req, user)) {
            daily += Integer.parseInt(Store.str(plan, "daily_count"));
        }
        int done = lessons(records, today, today.plusDays(1), null).size();
        long todaySeconds = 0;
        long allSeconds = 0;
        Set<LocalDate> days = new TreeSet<>();
        for (JsonObject record : records) {
            LocalDate day = day(record);
            long seconds = Long.parseLong(Store.str(record, "duration"));
            allSeconds += seconds;
            if (day.equals(today)) {
                todaySeconds += seconds;
            }
            days.add(day);
        }
        int streak = 0;
        LocalDate day = days.contains(today) ? today : today.minusDays(1);
        while (days.contains(day)) {
            streak++;
            day = day.minusDays(1);
        }
        int jumps = 0;
        for (JsonObject mark : req.store().where("video_jump", "user_id", Store.str(user, "user_id"))) {
            if ("1".equals(Store.str(mark, "value"))) {
                jumps++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("daily_count", daily);
        data.addProperty("progress", daily == 0 ? 0f : Math.min(1f, (float) done / daily));
        data.addProperty("done_count", done);
        data.addProperty("duration", minutes(todaySeconds));
        data.addProperty("jump_count", jumps);
        data.addProperty("total_study_time", minutes(allSeconds));
        data.addProperty("grand_total", days.size());
        data.addProperty("continuity_day", streak);
        data.addProperty("avatar", Store.str(user, "avatar"));
        JsonObject answer = Reply.ok();
        answer.add("list", data);
        return answer;
    }

    /**
     * Lessons finished per day, week (from Monday) or month: pages of seven periods, newest first;
     * post_data is how many periods the earlier pages held.
     */
    private JsonObject history(Request req) {
        JsonObject user = req.requireUser();
        String type = req.require("type");
        if (!"day".equals(type) && !"week".equals(type) && !"month".equals(type)) {
            throw Reply.error("参数 type 无效: " + type);
        }
        int offset = req.intParam("post_data", 0);
        List<JsonObject> records = records(req, user);
        LocalDate first = null;
        for (JsonObject record : records) {
            if (first == null || day(record).isBefore(first)) {
                first = day(record);
            }
        }
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        LocalDate start = today;
        for (int i = offset; i < offset + COLUMNS; i++) {
            LocalDate end;
            String label;
            if ("day".equals(type)) {
                start = today.minusDays(i);
                end = start.plusDays(1);
                label = start.format(DateTimeFormatter.ofPattern("MM-dd"));
            } else if ("week".equals(type)) {
                start = today.with(DayOfWeek.MONDAY).minusWeeks(i);
                end = start.plusWeeks(1);
                label = start.format(DateTimeFormatter.ofPattern("MM-dd"));
            } else {
                start = today.withDayOfMonth(1).minusMonths(i);
                end = start.plusMonths(1);
                label = start.format(DateTimeFormatter.ofPattern("yyyy-MM"));
            }
            JsonObject point = new JsonObject();
            point.addProperty("x", label);
            point.addProperty("y", lessons(records, start, end, null).size());
            list.add(point);
        }
        JsonObject answer = Reply.ok();
        answer.add("list", list);
        answer.addProperty("post_data", String.valueOf(offset + COLUMNS));
        answer.addProperty("unit", "节");
        answer.addProperty("column_count", COLUMNS);
        answer.addProperty("last_data", first == null || !start.isAfter(first));
        return answer;
    }

    /** The user's retake application (uid, else the latest) with its course and the contact. */
    private JsonObject renew(Request req) {
        JsonObject user = req.requireUser();
        List<JsonObject> mine = req.store().where("renew", "user_id", Store.str(user, "user_id"));
        String uid = req.param("uid", "");
        JsonObject renew = null;
        for (JsonObject r : mine) {
            if (uid.isEmpty() || uid.equals(Store.str(r, "uid"))) {
                renew = r;
            }
        }
        if (renew == null) {
            throw Reply.error("没有重读申请");
        }
        JsonObject course = req.store().find("course", "uid", Store.str(renew, "course_id"));
        JsonObject goods = new JsonObject();
        goods.addProperty("name", Store.str(course, "name"));
        goods.addProperty("team_name", Store.str(course, "team_name"));
        goods.addProperty("contain", "共" + videoIds(req, Store.str(course, "uid")).size() + "节");
        goods.addProperty("price", Store.str(course, "price"));
        goods.addProperty("image", Reply.absolute(req, Store.str(course, "image")));
        JsonObject info = renew.deepCopy();
        info.remove("user_id");
        String phone = "";
        for (JsonObject config : req.store().table("config")) {
            if (config.has("service_phone")) {
                phone = Store.str(config, "service_phone");
            }
        }
        JsonObject contact = new JsonObject();
        contact.addProperty("title", "联系客服 " + phone);
        contact.addProperty("action", "browser");
        contact.addProperty("action_url", "files/contact.html?tel=" + phone);
        JsonObject answer = Reply.ok();
        answer.add("goods_info", goods);
        answer.add("renew", info);
        answer.add("contact", contact);
        return answer;
    }

    private static List<JsonObject> courses(Request req, JsonObject user) {
        return req.store().where("study_course", "user_id", Store.str(user, "user_id"));
    }

    private static JsonObject setting(Request req, JsonObject user) {
        JsonObject setting = req.store().find("study_setting", "user_id", Store.str(user, "user_id"));
        if (setting == null) {
            setting = new JsonObject();
            setting.add("user_id", user.get("user_id"));
            setting.addProperty("remind", "1");
            setting.addProperty("wx_push", "0");
            req.store().insert("study_setting", setting, null);
        }
        return setting;
    }

    private static List<JsonObject> records(Request req, JsonObject user) {
        return req.store().where("video_record", "user_id", Store.str(user, "user_id"));
    }

    private static Set<String> videoIds(Request req, String courseId) {
        Set<String> ids = new HashSet<>();
        for (JsonObject video : req.store().where("video", "course_id", courseId)) {
            ids.add(Store.str(video, "video_id"));
        }
        return ids;
    }

    /** The distinct lessons (of videos, when given) with a record from from (inclusive) to to. */
    private static Set<String> lessons(List<JsonObject> records, LocalDate from, LocalDate to, Set<String> videos) {
        Set<String> ids = new HashSet<>();
        for (JsonObject record : records) {
            LocalDate day = day(record);
            String id = Store.str(record, "video_id");
            if ((from == null || !day.isBefore(from)) && (to == null || day.isBefore(to))
                    && (videos == null || videos.contains(id))) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static LocalDate day(JsonObject record) {
        return Instant.ofEpochSecond(Long.parseLong(Store.str(record, "edit_time")))
                .atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static long minutes(long seconds) {
        return (seconds + 59) / 60;
    }
}
