package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Stand-in server routes of the account screens and the mine tab: account security (WeChat bind
 * status and binding), changing the password with the old one, deleting the account (the user and
 * its sessions are removed, so it can't log in again), default avatars and setting the avatar (its
 * address is stored on the user), the profile form (CollectorFragment rows) and saving it, login
 * codes shown on another device and confirmed by a scan, and the mine tab (the user's info and the
 * items of its sections, table "mine_item": section study | shop | tool | help, title, icon,
 * action, action_url; table "mine_link": the message icon's action).
 */
public class MineRoutes implements Routes {
    private static final String[] SECTIONS = {"study", "shop", "tool", "help"};

    @Override
    public void register(Server server) {
        server.route("user/accountManager", this::accountManager);
        server.route("user/bindingWx", this::bindingWx);
        server.route("user/changePwd", this::changePwd);
        server.route("user/cancelAccount", this::cancelAccount);
        server.route("user/defaultAvatar", req -> Reply.page(req, req.store().table("default_avatar")));
        server.route("user/changeAvatar", this::changeAvatar);
        server.route("user/profile", this::profile);
        server.route("user/saveProfile", this::saveProfile);
        server.route("user/qrLoginCode", this::qrLoginCode);
        server.route("user/scanLogin", this::scanLogin);
        server.route("user/mine", this::mine);
    }

    private JsonObject accountManager(Request req) {
        JsonObject user = req.requireUser();
        JsonObject wx = new JsonObject();
        String openId = Store.str(user, "open_id");
        wx.addProperty("status", openId != null && !openId.isEmpty());
        JsonObject answer = Reply.ok();
        answer.add("wx", wx);
        return answer;
    }

    private JsonObject bindingWx(Request req) {
        JsonObject user = req.requireUser();
        user.addProperty("open_id", req.require("union_id"));
        return Reply.ok("绑定成功");
    }

    private JsonObject changePwd(Request req) {
        JsonObject user = req.requireUser();
        if (!req.require("old_password").equals(Store.str(user, "password"))) {
            throw Reply.error("原密码错误");
        }
        user.addProperty("password", AccountRoutes.newPassword(req));
        return Reply.user(user, req.token());
    }

    private JsonObject cancelAccount(Request req) {
        JsonObject user = req.requireUser();
        String userId = Store.str(user, "user_id");
        if (!userId.equals(req.require("user_id"))) {
            throw Reply.error("只能注销自己的账号");
        }
        req.store().remove("user", "user_id", userId);
        req.store().remove("session", "user_id", userId);
        return Reply.ok("账号已注销");
    }

    /** Sets the avatar to an uploaded file ("file_name") or a default picture ("default_name"). */
    private JsonObject changeAvatar(Request req) {
        JsonObject user = req.requireUser();
        String fileName = req.param("file_name");
        String avatar;
        if (fileName != null && !fileName.isEmpty()) {
            if (!new java.io.File(req.server().uploadDir(), fileName).isFile()) {
                throw Reply.error("文件不存在");
            }
            avatar = "files/" + fileName;
        } else {
            avatar = req.require("default_name");
            if (req.store().find("default_avatar", "file_name", avatar) == null) {
                throw Reply.error("没有这个头像");
            }
        }
        user.addProperty("avatar", avatar);
        JsonObject answer = Reply.user(user, req.token());
        answer.addProperty("msg", "头像已更新");
        return answer;
    }

    /** The profile form: a text row for the nick name, wheel rows for gender and exam year. */
    private JsonObject profile(Request req) {
        JsonObject user = req.requireUser();
        JsonArray list = new JsonArray();
        list.add(row("text", "昵称", "nick_name", Store.str(user, "nick_name"), Store.str(user, "nick_name")));
        JsonObject gender = row("radio", "性别", "gender", Store.str(user, "gender"), genderText(Store.str(user, "gender")));
        JsonArray genders = new JsonArray();
        genders.add(option("男", "1"));
        genders.add(option("女", "2"));
        gender.add("options", genders);
        list.add(gender);
        JsonObject year = row("radio", "考试年份", "exam_year", Store.str(user, "exam_year"), Store.str(user, "exam_year"));
        JsonArray years = new JsonArray();
        for (int y = 2019; y <= 2022; y++) {
            years.add(option(String.valueOf(y), String.valueOf(y)));
        }
        year.add("options", years);
        list.add(year);
        JsonObject college = row("select", "报考院校", "college_id", Store.str(user, "college_id"), Store.str(user, "college"));
        college.addProperty("action_url", "search/college");
        list.add(college);
        JsonObject submit = new JsonObject();
        submit.addProperty("title", "保存");
        submit.addProperty("action_url", "user/saveProfile");
        JsonObject answer = Reply.ok();
        answer.addProperty("title", "个人资料");
        answer.addProperty("can_back", true);
        answer.addProperty("notice", "");
        answer.add("submit", submit);
        answer.add("list", list);
        return answer;
    }

    private JsonObject saveProfile(Request req) {
        JsonObject user = req.requireUser();
        String nickName = req.require("nick_name");
        int gender = req.intParam("gender", 0);
        int examYear = req.intParam("exam_year", 0);
        if (gender != 1 && gender != 2) {
            throw Reply.error("请选择性别");
        }
        user.addProperty("nick_name", nickName);
        user.addProperty("gender", gender);
        user.addProperty("exam_year", examYear);
        JsonObject college = req.store().find("college", "uid", req.param("college_id", ""));
        if (college != null) {
            user.addProperty("college_id", Store.str(college, "uid"));
            user.addProperty("college", Store.str(college, "name"));
        }
        JsonObject answer = Reply.user(user, req.token());
        answer.addProperty("save", true);
        answer.addProperty("msg", "保存成功");
        return answer;
    }

    /** A login code that another device shows as a QR code ("qrcode", the text scanned). */
    private JsonObject qrLoginCode(Request req) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject record = new JsonObject();
        record.addProperty("login_token", token);
        record.addProperty("status", 0);
        req.store().insert("qr_login", record, null);
        JsonObject answer = Reply.ok();
        answer.addProperty("login_token", token);
        answer.addProperty("qrcode", "user/scanLogin?login_token=" + token);
        return answer;
    }

    /** The logged-in user confirms a scanned login code; the other device is then logged in as them. */
    private JsonObject scanLogin(Request req) {
        JsonObject user = req.requireUser();
        JsonObject record = req.store().find("qr_login", "login_token", req.require("login_token"));
        if (record == null || record.get("status").getAsInt() != 0) {
            throw Reply.error("二维码已失效");
        }
        record.addProperty("status", 1);
        record.add("user_id", user.get("user_id"));
        return Reply.ok("登录成功");
    }

    /** The mine tab: the user's info when logged in, and the items of each section. */
    private JsonObject mine(Request req) {
        JsonObject user = req.user();
        JsonObject answer = user == null ? Reply.ok() : Reply.user(user, req.token());
        for (String section : SECTIONS) {
            answer.add(section, Reply.array(req.store().where("mine_item", "section", section)));
        }
        JsonObject message = req.store().find("mine_link", "name", "message");
        if (message != null) {
            answer.add("message", message.deepCopy());
        }
        return answer;
    }

    private static JsonObject row(String showType, String title, String name, String value, String display) {
        JsonObject row = new JsonObject();
        row.addProperty("show_type", showType);
        row.addProperty("title", title);
        row.addProperty("name", name);
        row.addProperty("value", value == null ? "" : value);
        row.addProperty("display", display == null ? "" : display);
        row.addProperty("place_holder", "请选择" + title);
        return row;
    }

    private static JsonObject option(String text, String value) {
        JsonObject option = new JsonObject();
        option.addProperty("text", text);
        option.addProperty("value", value);
        return option;
    }

    private static String genderText(String gender) {
        return "1".equals(gender) ? "男" : "2".equals(gender) ? "女" : "";
    }
}
