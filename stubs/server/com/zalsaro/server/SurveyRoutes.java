package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in server routes of the surveys (SurveyListFragment, SurveyBaseViewActivity): table
 * "survey" (uid, owner_id: 0 for the system's, title, summary, edit_time in seconds, report_id),
 * "survey_question" (uid, survey_id, title, multiple, required), "survey_option" (uid,
 * question_id, title, count), "survey_answer" (user_id, survey_id, question_id, option_id). A
 * user answers a survey once; an answered one comes back with show_mode 1 and the counts. The
 * survey's own page (survey_view.php) gets edit_time as the date text it shows, in the list's format.
 */
public class SurveyRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("survey_list.php", this::list);
        server.route("survey_view.php", this::view);
        server.route("survey_post.php", this::post);
    }

    /** type "read": the system's surveys; "send": the user's own. */
    private JsonObject list(Request req) {
        String type = req.param("type", "read");
        String owner = "send".equals(type) ? Store.str(req.requireUser(), "user_id") : "0";
        return Reply.page(req, req.store().where("survey", "owner_id", owner));
    }

    private static boolean answered(Request req, JsonObject user, String surveyId) {
        if (user == null) {
            return false;
        }
        for (JsonObject answer : req.store().where("survey_answer", "survey_id", surveyId)) {
            if (Store.str(user, "user_id").equals(Store.str(answer, "user_id"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject view(Request req) {
        JsonObject survey = req.store().find("survey", "uid", req.require("uid"));
        if (survey == null) {
            throw Reply.error("问卷不存在");
        }
        String surveyId = Store.str(survey, "uid");
        boolean done = answered(req, req.user(), surveyId);
        JsonObject answer = Reply.ok(survey);
        answer.addProperty("edit_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(survey.get("edit_time").getAsLong() * 1000)));
        answer.addProperty("show_mode", done ? 1 : 0);
        answer.addProperty("msg", done ? "您已提交过本问卷，感谢参与" : "");
        JsonArray list = new JsonArray();
        for (JsonObject question : req.store().where("survey_question", "survey_id", surveyId)) {
            JsonObject row = question.deepCopy();
            row.add("options", Reply.array(req.store().where("survey_option", "question_id", Store.str(question, "uid"))));
            list.add(row);
        }
        answer.add("list", list);
        return answer;
    }

    /**
     * Stores a whole survey's answers ("list": [{question_id, option_id: "id,id"}]); refused when
     * a required question has no option or the user answered it already.
     */
    private JsonObject post(Request req) {
        JsonObject user = req.requireUser();
        JsonArray results = JsonParser.parseString(req.require("list")).getAsJsonArray();
        String surveyId = null;
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement e : results) {
            JsonObject result = e.getAsJsonObject();
            JsonObject question = req.store().find("survey_question", "uid", Store.str(result, "question_id"));
            if (question == null || surveyId != null && !surveyId.equals(Store.str(question, "survey_id"))) {
                throw Reply.error("问卷题目无效");
            }
            surveyId = Store.str(question, "survey_id");
            String options = Store.str(result, "option_id");
            for (String optionId : options == null || options.isEmpty() ? new String[0] : options.split(",")) {
                JsonObject option = req.store().find("survey_option", "uid", optionId);
                if (option == null || !Store.str(question, "uid").equals(Store.str(option, "question_id"))) {
                    throw Reply.error("选项无效");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("user_id", Store.str(user, "user_id"));
                answer.addProperty("survey_id", surveyId);
                answer.addProperty("question_id", Store.str(question, "uid"));
                answer.addProperty("option_id", optionId);
                answers.add(answer);
            }
        }
        if (surveyId == null) {
            throw Reply.error("请完成问卷后再提交");
        }
        if (answered(req, user, surveyId)) {
            throw Reply.error("您已提交过本问卷");
        }
        for (JsonObject question : req.store().where("survey_question", "survey_id", surveyId)) {
            boolean has = false;
            for (JsonObject answer : answers) {
                has |= Store.str(question, "uid").equals(Store.str(answer, "question_id"));
            }
            if ("true".equals(Store.str(question, "required")) && !has) {
                throw Reply.error("请完成所有必答题后再提交");
            }
        }
        for (JsonObject answer : answers) {
            req.store().insert("survey_answer", answer, null);
            JsonObject option = req.store().find("survey_option", "uid", Store.str(answer, "option_id"));
            option.addProperty("count", option.get("count").getAsInt() + 1);
        }
        return Reply.ok("提交成功，感谢参与");
    }
}
