package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server routes of questions and exams: mock papers (an uploaded answer sheet is kept and
 * the paper's correction handed back), my mock exams, assessments with their start time, exercises
 * and their questions, marked and wrong questions per user (a mark adds one, delColl removes
 * them), scanned question codes, and answer-sheet corrections (a submitted score is kept and
 * listed in the results).
 */
public class QuestionRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("exam/mockPaper", this::mockPaper);
        server.route("exam/uploadAnswer", this::uploadAnswer);
        server.route("exam/resultAnalysis", this::resultAnalysis);
        server.route("exam/mineExam", this::mineExam);
        server.route("exam/startExam", this::startExam);
        server.route("exercise_list.php", this::exerciseList);
        server.route("HS_Mark/item", this::markExercise);
        server.route("question/show", this::showQuestions);
        server.route("question/markMat", this::markList);
        server.route("question/delColl", this::deleteMarks);
        server.route("appraise/mark", this::markQuestion);
        server.route("question/qrcode", this::qrcode);
        server.route("correct/list", this::correctList);
        server.route("correct/submitCorrect", this::submitCorrect);
        server.route("correct/result", this::correctResult);
    }

    private static JsonObject paper(Request req) {
        JsonObject paper = req.store().find("mock_paper", "uid", req.require("paper_id"));
        if (paper == null) {
            throw Reply.error("试卷不存在");
        }
        return paper;
    }

    private static JsonObject answerOf(Request req, JsonObject user, JsonObject paper) {
        for (JsonObject a : req.store().where("mock_answer", "paper_id", Store.str(paper, "uid"))) {
            if (Store.str(a, "user_id").equals(Store.str(user, "user_id"))) {
                return a;
            }
        }
        return null;
    }

    private JsonObject mockPaper(Request req) {
        JsonObject user = req.requireUser();
        JsonObject paper = paper(req);
        JsonObject answer = answerOf(req, user, paper);
        String id = Store.str(paper, "uid");
        JsonObject o = Reply.ok(paper);
        o.remove("correction");
        o.addProperty("upload_url", "exam/uploadAnswer?paper_id=" + id);
        o.addProperty("hide_circle", answer == null);
        o.addProperty("step", answer == null ? 1 : 3);
        o.addProperty("score", answer == null ? 0 : answer.get("score").getAsFloat());
        o.addProperty("check_url", answer == null ? "" : "exam/resultAnalysis?paper_id=" + id);
        return o;
    }

    private JsonObject uploadAnswer(Request req) {
        JsonObject user = req.requireUser();
        JsonObject paper = paper(req);
        Request.Upload upload = req.anyFile();
        if (upload == null) {
            throw Reply.error("请选择答题卡");
        }
        JsonObject answer = answerOf(req, user, paper);
        if (answer == null) {
            answer = new JsonObject();
            answer.add("paper_id", paper.get("uid"));
            answer.add("user_id", user.get("user_id"));
            req.store().insert("mock_answer", answer, "uid");
        }
        answer.addProperty("image", upload.url);
        JsonObject correction = paper.getAsJsonObject("correction");
        answer.add("score", correction.get("score"));
        answer.add("rank", correction.get("rank"));
        answer.add("suggest", correction.get("suggest"));
        JsonObject o = Reply.ok("上传成功");
        o.add("correction", correction.deepCopy());
        o.addProperty("check_url", "exam/resultAnalysis?paper_id=" + Store.str(paper, "uid"));
        return o;
    }

    private JsonObject resultAnalysis(Request req) {
        JsonObject user = req.requireUser();
        JsonObject paper = paper(req);
        JsonObject answer = answerOf(req, user, paper);
        if (answer == null) {
            throw Reply.error(Store.str(paper, "check_note"));
        }
        JsonObject o = Reply.ok();
        o.add("user_name", user.get("nick_name"));
        o.add("avatar", user.get("avatar"));
        o.add("rank", answer.get("rank"));
        o.add("score", answer.get("score"));
        o.add("total_score", paper.get("total_score"));
        o.add("suggest", answer.get("suggest"));
        JsonArray mine = new JsonArray();
        JsonObject image = new JsonObject();
        image.add("image", answer.get("image"));
        mine.add(image);
        o.add("user_answer", mine);
        o.add("exam_answer", paper.get("exam_answer").deepCopy());
        return o;
    }

    private JsonObject mineExam(Request req) {
        JsonObject user = req.requireUser();
        JsonArray meals = new JsonArray();
        for (JsonObject meal : req.store().table("exam_meal")) {
            JsonObject m = meal.deepCopy();
            JsonArray exams = new JsonArray();
            for (JsonObject paper : req.store().where("mock_paper", "meal_id", Store.str(meal, "uid"))) {
                JsonObject e = new JsonObject();
                e.add("uid", paper.get("uid"));
                e.add("appraise_name", paper.get("title"));
                e.addProperty("exam_info", answerOf(req, user, paper) == null ? "未上传" : "已批改");
                e.addProperty("action", "mock_exam");
                e.addProperty("action_url", "exam/mockPaper?paper_id=" + Store.str(paper, "uid"));
                exams.add(e);
            }
            m.add("list", exams);
            meals.add(m);
        }
        return Reply.list(meals);
    }

    private JsonObject startExam(Request req) {
        req.requireUser();
        JsonObject appraise = req.store().find("appraise", "uid", req.require("appraise_id"));
        if (appraise == null) {
            throw Reply.error("测评不存在");
        }
        JsonObject list = appraise.deepCopy();
        long left = Math.max(0, appraise.get("start_time").getAsLong() - System.currentTimeMillis() / 1000);
        list.addProperty("deadline", left);
        list.addProperty("can_exam", left == 0);
        JsonObject o = Reply.ok();
        o.add("list", list);
        return o;
    }

    private JsonObject exerciseList(Request req) {
        return Reply.page(req, req.store().where("exercise", "type", req.param("type", "")));
    }

    private JsonObject markExercise(Request req) {
        JsonObject user = req.requireUser();
        JsonObject exercise = req.store().find("exercise", "uid", req.require("mark_id"));
        if (exercise == null) {
            throw Reply.error("练习不存在");
        }
        JsonObject mark = new JsonObject();
        mark.add("user_id", user.get("user_id"));
        mark.add("mark_id", exercise.get("uid"));
        mark.add("value", exercise.get("uid"));
        req.store().insert("exercise_mark", mark, "uid");
        return Reply.ok("已加入");
    }

    private JsonObject showQuestions(Request req) {
        List<JsonObject> questions = req.store().where("question", "exercise_id", req.require("uid"));
        if (questions.isEmpty()) {
            throw Reply.error("暂无题目");
        }
        JsonArray list = Reply.array(questions);
        JsonObject user = req.user();
        for (int i = 0; i < list.size(); i++) {
            JsonObject q = list.get(i).getAsJsonObject();
            boolean marked = false;
            if (user != null) {
                for (JsonObject m : marksOf(req, user, "mark")) {
                    marked |= Store.str(m, "material_id").equals(Store.str(q, "uid"));
                }
            }
            q.addProperty("is_mark", marked);
        }
        return Reply.list(list);
    }

    private static List<JsonObject> marksOf(Request req, JsonObject user, String kind) {
        List<JsonObject> marks = new ArrayList<>();
        for (JsonObject m : req.store().where("question_mark", "user_id", Store.str(user, "user_id"))) {
            if (kind.equals(Store.str(m, "type"))) {
                marks.add(m);
            }
        }
        return marks;
    }

    private JsonObject markList(Request req) {
        JsonObject user = req.requireUser();
        return Reply.page(req, marksOf(req, user, req.param("type", "mark")));
    }

    private JsonObject deleteMarks(Request req) {
        JsonObject user = req.requireUser();
        String kind = req.param("err_id") != null ? "err" : "mark";
        String ids = req.param("err_id") != null ? req.param("err_id") : req.param("mark_id", "");
        List<String> gone = new ArrayList<>();
        for (String id : ids.split("\\|\\|")) {
            gone.add(id);
        }
        String appraiseIds = req.param("appraise_ids");
        List<JsonObject> marks = req.store().table("question_mark");
        synchronized (req.store()) {
            marks.removeIf(m -> Store.str(m, "user_id").equals(Store.str(user, "user_id"))
                    && kind.equals(Store.str(m, "type"))
                    && (gone.contains(Store.str(m, "material_id"))
                    || (appraiseIds != null && m.has("appraise_id")
                    && java.util.Arrays.asList(appraiseIds.split("\\|\\|")).contains(Store.str(m, "appraise_id")))));
        }
        return Reply.ok("删除成功");
    }

    private JsonObject markQuestion(Request req) {
        JsonObject user = req.requireUser();
        JsonObject question = req.store().find("question", "uid", req.require("question_id"));
        if (question == null) {
            throw Reply.error("题目不存在");
        }
        boolean value = !"0".equals(req.param("value", "1"));
        for (JsonObject m : marksOf(req, user, "mark")) {
            if (Store.str(m, "material_id").equals(Store.str(question, "uid"))) {
                if (value) {
                    return Reply.ok("收藏成功");
                }
                req.store().table("question_mark").remove(m);
                return Reply.ok("已取消收藏");
            }
        }
        if (!value) {
            return Reply.ok("已取消收藏");
        }
        JsonObject mark = new JsonObject();
        mark.add("user_id", user.get("user_id"));
        mark.addProperty("type", "mark");
        mark.add("material_id", question.get("uid"));
        mark.add("title", question.get("title"));
        String appraiseId = req.param("appraise_id");
        if (appraiseId != null && !appraiseId.isEmpty()) {
            mark.addProperty("appraise_id", appraiseId);
        }
        req.store().insert("question_mark", mark, "uid");
        return Reply.ok("收藏成功");
    }

    private JsonObject qrcode(Request req) {
        JsonObject answer = req.store().find("qrcode_answer", "code", req.require("code"));
        if (answer == null) {
            throw Reply.error("该题暂无解析");
        }
        return Reply.ok(answer);
    }

    private JsonObject correctList(Request req) {
        JsonObject user = req.requireUser();
        JsonObject task = req.store().find("correct_task", "uid", req.require("task_id"));
        if (task == null) {
            throw Reply.error("批改任务不存在");
        }
        List<String> uids = new ArrayList<>();
        List<String> latex = new ArrayList<>();
        List<String> questions = new ArrayList<>();
        List<String> answers = new ArrayList<>();
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject sheet : req.store().where("correct_sheet", "task_id", Store.str(task, "uid"))) {
            boolean done = false;
            for (JsonObject c : req.store().where("correction", "score_id", Store.str(sheet, "score_id"))) {
                done |= Store.str(c, "user_id").equals(Store.str(user, "user_id"));
            }
            if (done) {
                continue;
            }
            uids.add(Store.str(sheet, "uid"));
            latex.add("");
            questions.add(Store.str(sheet, "question"));
            answers.add(Store.str(sheet, "reference"));
            open.add(sheet);
        }
        JsonObject list = new JsonObject();
        list.addProperty("uid", String.join("||", uids));
        list.addProperty("latex_url", String.join("||", latex));
        list.addProperty("question", String.join("||", questions));
        list.addProperty("answer", String.join("||", answers));
        list.add("list", Reply.array(open));
        JsonObject o = Reply.ok();
        o.add("list", list);
        return o;
    }

    private JsonObject submitCorrect(Request req) {
        JsonObject user = req.requireUser();
        JsonObject sheet = req.store().find("correct_sheet", "score_id", req.require("score_id"));
        if (sheet == null) {
            throw Reply.error("答卷不存在");
        }
        JsonObject c = new JsonObject();
        c.add("user_id", user.get("user_id"));
        c.add("score_id", sheet.get("score_id"));
        c.add("question_uid", sheet.get("uid"));
        c.addProperty("type", "correct");
        c.add("title", sheet.get("title"));
        c.addProperty("correct_score", req.require("correct_score"));
        c.addProperty("desc", "得分：" + req.require("correct_score"));
        c.addProperty("correct_img", req.param("correct_img", ""));
        req.store().insert("correction", c, "uid");
        return Reply.ok("批改已提交");
    }

    private JsonObject correctResult(Request req) {
        JsonObject user = req.requireUser();
        return Reply.page(req, req.store().where("correction", "user_id", Store.str(user, "user_id")));
    }
}
