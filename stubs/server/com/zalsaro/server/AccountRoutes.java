package com.zalsaro.server;

import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Stand-in server routes of logging in (LoginController, SetPwdActivity): phone codes, password and
 * quick (code) login, WeChat bind login, setting and resetting the password. A quick login or a
 * reset with an unknown phone registers it. Codes are "sent" by printing them; a test reads them
 * with {@link #sentCode(Server, String)}.
 */
public class AccountRoutes implements Routes {
    private final Random random = new Random();

    @Override
    public void register(Server server) {
        server.route("user/phoneCode", this::phoneCode);
        server.route("user/login", this::login);
        server.route("user/quickLogin", this::quickLogin);
        server.route("user/bindLogin", this::bindLogin);
        server.route("user/setPwd", this::setPwd);
        server.route("user/resetPwd", this::resetPwd);
    }

    /** The last code sent to a phone and not used yet, or null. */
    public static String sentCode(Server server, String phone) {
        synchronized (server.store()) {
            return Store.str(server.store().find("sms_code", "phone", phone), "code");
        }
    }

    private JsonObject phoneCode(Request req) {
        String phone = phone(req);
        String code = String.format("%06d", random.nextInt(1000000));
        req.store().remove("sms_code", "phone", phone);
        JsonObject record = new JsonObject();
        record.addProperty("phone", phone);
        record.addProperty("code", code);
        req.store().insert("sms_code", record, null);
        System.out.println("[server stand-in] code sent to " + phone + ": " + code);
        return Reply.ok("验证码已发送");
    }

    private JsonObject login(Request req) {
        String phone = phone(req);
        String password = req.require("password");
        JsonObject user = req.store().find("user", "phone", phone);
        if (user == null || !password.equals(Store.str(user, "password"))) {
            throw Reply.error("手机号或密码错误");
        }
        bindOpenId(req, user);
        return Reply.user(user, req.server().newToken(user));
    }

    private JsonObject quickLogin(Request req) {
        String phone = phone(req);
        checkCode(req, phone);
        JsonObject user = req.store().find("user", "phone", phone);
        boolean isNew = user == null;
        if (isNew) {
            user = newUser(req, phone);
        }
        bindOpenId(req, user);
        JsonObject answer = Reply.user(user, req.server().newToken(user));
        answer.addProperty("is_new", isNew);
        return answer;
    }

    /** A known open_id logs in; an unknown one answers an empty user_id (bind required). */
    private JsonObject bindLogin(Request req) {
        String openId = req.require("open_id");
        JsonObject user = req.store().find("user", "open_id", openId);
        if (user != null) {
            return Reply.user(user, req.server().newToken(user));
        }
        JsonObject answer = Reply.ok();
        answer.addProperty("user_id", "");
        answer.addProperty("open_id", openId);
        answer.addProperty("headimgurl", req.param("headimgurl", ""));
        answer.addProperty("nickname", req.param("nickname", ""));
        return answer;
    }

    /** Sets the logged-in user's password. */
    private JsonObject setPwd(Request req) {
        JsonObject user = req.requireUser();
        user.addProperty("password", newPassword(req));
        return Reply.user(user, req.token());
    }

    /** Sets the password of the phone the code was sent to (registers an unknown phone) and logs in. */
    private JsonObject resetPwd(Request req) {
        String phone = phone(req);
        String password = newPassword(req);
        checkCode(req, phone);
        JsonObject user = req.store().find("user", "phone", phone);
        if (user == null) {
            user = newUser(req, phone);
        }
        user.addProperty("password", password);
        return Reply.user(user, req.server().newToken(user));
    }

    private static String phone(Request req) {
        String phone = req.require("phone");
        if (!phone.matches("1\\d{10}")) {
            throw Reply.error("手机号格式不正确");
        }
        return phone;
    }

    private static void checkCode(Request req, String phone) {
        String code = req.require("code");
        JsonObject sent = req.store().find("sms_code", "phone", phone);
        if (sent == null || !code.equals(Store.str(sent, "code"))) {
            throw Reply.error("验证码错误");
        }
        req.store().remove("sms_code", "phone", phone);
    }

    static String newPassword(Request req) {
        String password = req.require("password");
        String again = req.require("repassword");
        if (!password.matches("[a-zA-Z0-9]{6,16}")) {
            throw Reply.error("密码6-16位字母或数字");
        }
        if (!password.equals(again)) {
            throw Reply.error("两次密码输入不一致");
        }
        return password;
    }

    private static JsonObject newUser(Request req, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", req.store().nextId("user", "user_id"));
        user.addProperty("phone", phone);
        user.addProperty("password", "");
        user.addProperty("nick_name", "");
        user.addProperty("gender", 0);
        user.addProperty("avatar", "");
        return req.store().insert("user", user, "user_id");
    }

    private static void bindOpenId(Request req, JsonObject user) {
        String openId = req.param("open_id");
        if (openId != null && !openId.isEmpty()) {
            user.addProperty("open_id", openId);
        }
    }
}
