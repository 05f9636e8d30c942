package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in server routes of referral earnings (MineDistributionActivity, DistributionWithdrawActivity,
 * MineProxyFriendActivity, ProxyAccountActivity and its fragments, ProxyShareActivity). Each user's
 * account (table "distribute_account": user_id, balance = earnings not yet withdrawn or moved,
 * app_balance = the app account), records (table "distribute_record": uid, user_id, kind income |
 * withdraw | transfer, value, title, time in seconds; withdrawals also real_name, ali_account) and
 * invited friends (table "distribute_friend": uid, user_id of the inviter, nick_name, avatar,
 * time). Seed records and friends may give "ago_days" instead of "time": their time is then that
 * many days before the server started. A transfer moves an amount from the balance to the app
 * account; a withdrawal lowers the balance and is recorded as in progress; either is refused above
 * the balance.
 */
public class ReferralRoutes implements Routes {
    private static final ZoneId ZONE = ZoneId.systemDefault();

    @Override
    public void register(Server server) {
        long now = System.currentTimeMillis() / 1000;
        for (String table : new String[]{"distribute_record", "distribute_friend"}) {
            for (JsonObject record : server.store().table(table)) {
                if (!record.has("time") && record.has("ago_days")) {
                    record.addProperty("time", now - record.get("ago_days").getAsLong() * 86400);
                }
            }
        }
        server.route("distribute/index", this::index);
        server.route("distribute/transferToMyAccount", this::transfer);
        server.route("distribute/withdraw", this::withdrawPage);
        server.route("distribute/withdrawPost", this::withdrawPost);
        server.route("distribute/myFriend", this::friends);
        server.route("distribute/accountDetailType", this::detailTypes);
        server.route("distribute/accountDetail", this::detail);
        server.route("distribute/share", this::share);
    }

    /** The user's account record, created empty when they have none. */
    public static JsonObject account(Store store, String userId) {
        JsonObject account = store.find("distribute_account", "user_id", userId);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("user_id", userId);
            account.addProperty("balance", 0);
            account.addProperty("app_balance", 0);
            store.insert("distribute_account", account, null);
        }
        return account;
    }

    private JsonObject index(Request req) {
        String userId = Store.str(req.requireUser(), "user_id");
        JsonObject account = account(req.store(), userId);
        double balance = account.get("balance").getAsDouble();
        LocalDate today = LocalDate.now(ZONE);
        int invitedToday = 0;
        for (JsonObject friend : req.store().where("distribute_friend", "user_id", userId)) {
            if (date(friend).equals(today)) {
                invitedToday++;
            }
        }
        double incomeToday = 0, income = 0, withdrawn = 0, inTransfer = 0;
        for (JsonObject record : req.store().where("distribute_record", "user_id", userId)) {
            double value = record.get("value").getAsDouble();
            String kind = Store.str(record, "kind");
            if ("income".equals(kind)) {
                income += value;
                if (date(record).equals(today)) {
                    incomeToday += value;
                }
            } else if ("withdraw".equals(kind)) {
                if ("done".equals(Store.str(record, "status"))) {
                    withdrawn += value;
                } else {
                    inTransfer += value;
                }
            }
        }
        JsonObject answer = Reply.ok();
        JsonArray top = new JsonArray();
        top.add(item(String.valueOf(invitedToday), "今日邀请", null, null));
        top.add(item(money(balance), "可提现余额", "withdraw", "distribute/withdraw"));
        top.add(item(money(incomeToday), "今日收入", null, null));
        answer.add("top_list", top);
        JsonArray middle = new JsonArray();
        middle.add(item(money(income), "累计收入", null, null));
        middle.add(item(money(withdrawn), "已提现", null, null));
        middle.add(item(money(inTransfer), "提现中", null, null));
        answer.add("middle_list", middle);
        JsonArray bottom = new JsonArray();
        JsonObject invite = item(null, "邀请好友", "proxy_share", "distribute/share");
        invite.addProperty("image", "files/invite_poster.png");
        bottom.add(invite);
        bottom.add(item(null, "我的好友", "proxy_friend", "distribute/myFriend"));
        bottom.add(item(null, "账户明细", "accountRecord", "distribute/accountDetailType"));
        answer.add("bottom_list", bottom);
        answer.addProperty("transfer_tips", "转存到账户后可用于购买课程，不能再提现");
        if (balance <= 0) {
            answer.add("pop", pop("暂无可转存的余额，邀请好友可获得收入", "去邀请", "proxy_share", "distribute/share"));
        }
        return answer;
    }

    private JsonObject transfer(Request req) {
        String userId = Store.str(req.requireUser(), "user_id");
        JsonObject account = account(req.store(), userId);
        double value = amount(req, account);
        account.addProperty("balance", round(account.get("balance").getAsDouble() - value));
        account.addProperty("app_balance", round(account.get("app_balance").getAsDouble() + value));
        record(req.store(), userId, "transfer", value, "转存到账户");
        return Reply.ok("已转存 ¥" + money(value) + " 到账户");
    }

    private JsonObject withdrawPage(Request req) {
        String userId = Store.str(req.requireUser(), "user_id");
        double balance = account(req.store(), userId).get("balance").getAsDouble();
        JsonObject answer = Reply.ok();
        answer.addProperty("value", balance);
        answer.addProperty("hint", "提现到支付宝，1-3个工作日到账");
        JsonObject last = null;
        for (JsonObject record : req.store().where("distribute_record", "user_id", userId)) {
            if ("withdraw".equals(Store.str(record, "kind"))) {
                last = record;
            }
        }
        answer.addProperty("can_edit", last == null);
        if (last != null) {
            answer.add("real_name", last.get("real_name"));
            answer.add("ali_account", last.get("ali_account"));
        }
        if (balance <= 0) {
            answer.add("pop", pop("当前没有可提现的余额", "知道了", "", ""));
        }
        return answer;
    }

    private JsonObject withdrawPost(Request req) {
        String userId = Store.str(req.requireUser(), "user_id");
        String realName = req.require("real_name");
        String aliAccount = req.require("ali_account");
        JsonObject account = account(req.store(), userId);
        double value = amount(req, account);
        account.addProperty("balance", round(account.get("balance").getAsDouble() - value));
        JsonObject record = record(req.store(), userId, "withdraw", value, "提现到支付宝 " + aliAccount);
        record.addProperty("real_name", realName);
        record.addProperty("ali_account", aliAccount);
        record.addProperty("status", "pending");
        JsonObject answer = Reply.ok("提现申请已提交");
        answer.add("pop", pop("提现申请已提交，预计1-3个工作日到账", "知道了", "", ""));
        return answer;
    }

    private JsonObject friends(Request req) {
        String userId = Store.str(req.requireUser(), "user_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject friend : req.store().where("distribute_friend", "user_id", userId)) {
            JsonObject row = new JsonObject();
            row.add("uid", friend.get("uid"));
            row.add("title", friend.get("nick_name"));
            row.add("avatar", friend.get("avatar"));
            row.addProperty("desc", "邀请于 " + date(friend));
            rows.add(row);
        }
        Collections.reverse(rows);
        JsonObject answer = Reply.page(req, rows);
        answer.addProperty("head_title", "已邀请 <b>" + rows.size() + "</b> 位好友");
        answer.add("hint", item(null, "去邀请", "proxy_share", "distribute/share"));
        return answer;
    }

    private JsonObject detailTypes(Request req) {
        req.requireUser();
        JsonArray list = new JsonArray();
        list.add(item(null, "收入明细", "accountRecord", "distribute/accountDetail?type=2"));
        list.add(item(null, "提现记录", "accountRecord", "distribute/accountDetail?type=1"));
        return Reply.list(list);
    }

    /** One month's income (type 2) or withdrawals (type 1), with the month's totals of both. */
    private JsonObject detail(Request req) {
        String userId = Store.str(req.requireUser(), "user_id");
        String kind = "1".equals(req.param("type", "2")) ? "withdraw" : "income";
        LocalDate now = LocalDate.now(ZONE);
        int year = req.intParam("year", now.getYear());
        int month = req.intParam("month", now.getMonthValue());
        if (month < 1 || month > 12) {
            throw Reply.error("参数 month 无效: " + month);
        }
        LocalDate start = now;
        double income = 0, withdrawn = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : req.store().where("distribute_record", "user_id", userId)) {
            LocalDate day = date(record);
            if (day.isBefore(start)) {
                start = day;
            }
            if (day.getYear() != year || day.getMonthValue() != month) {
                continue;
            }
            double value = record.get("value").getAsDouble();
            if ("income".equals(Store.str(record, "kind"))) {
                income += value;
            } else if ("withdraw".equals(Store.str(record, "kind"))) {
                withdrawn += value;
            }
            if (kind.equals(Store.str(record, "kind"))) {
                JsonObject row = new JsonObject();
                row.add("uid", record.get("uid"));
                row.add("title", record.get("title"));
                row.addProperty("desc", ("income".equals(kind) ? "+" : "-") + money(value) + "  " + day
                        + ("withdraw".equals(kind) ? "  " + ("done".equals(Store.str(record, "status")) ? "已到账" : "处理中") : ""));
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        JsonObject answer = Reply.page(req, rows);
        answer.addProperty("start_year", start.getYear());
        answer.addProperty("start_month", start.getMonthValue());
        answer.addProperty("date_title", String.format(Locale.CHINA, "%d年%02d月", year, month));
        answer.addProperty("account_info", "本月收入 ¥" + money(income) + "  提现 ¥" + money(withdrawn));
        return answer;
    }

    private JsonObject share(Request req) {
        JsonObject user = req.requireUser();
        String userId = Store.str(user, "user_id");
        int friends = req.store().where("distribute_friend", "user_id", userId).size();
        JsonObject answer = Reply.ok();
        answer.addProperty("invite_image", "files/invite_poster.png");
        answer.addProperty("myFriend", "已邀请 " + friends + " 位好友 &gt;");
        answer.addProperty("action", "proxy_friend");
        answer.addProperty("action_url", "distribute/myFriend");
        answer.addProperty("notice", "好友通过你的邀请购买课程，你可获得佣金");
        answer.addProperty("inviter_id", userId);
        answer.addProperty("share_title", Store.str(user, "nick_name") + " 邀请你一起学习");
        JsonObject info = new JsonObject();
        info.addProperty("guide_title", "邀请攻略");
        info.addProperty("content", "1. 分享海报或链接给好友<br/>2. 好友注册并购买课程<br/>3. 佣金计入你的收入");
        answer.add("invite_info", info);
        return answer;
    }

    /** The "value" param: a positive amount not above the balance; else an error answer. */
    private static double amount(Request req, JsonObject account) {
        double value;
        try {
            value = Double.parseDouble(req.require("value"));
        } catch (NumberFormatException e) {
            throw Reply.error("请输入正确的金额");
        }
        if (value <= 0) {
            throw Reply.error("请输入正确的金额");
        }
        if (value > account.get("balance").getAsDouble() + 1e-9) {
            throw Reply.error("金额超出可用余额 ¥" + money(account.get("balance").getAsDouble()));
        }
        return round(value);
    }

    private static JsonObject record(Store store, String userId, String kind, double value, String title) {
        JsonObject record = new JsonObject();
        record.addProperty("user_id", Long.parseLong(userId));
        record.addProperty("kind", kind);
        record.addProperty("value", value);
        record.addProperty("title", title);
        record.addProperty("time", System.currentTimeMillis() / 1000);
        return store.insert("distribute_record", record, "uid");
    }

    private static JsonObject item(String value, String title, String action, String actionUrl) {
        JsonObject item = new JsonObject();
        if (value != null) {
            item.addProperty("value", value);
        }
        item.addProperty("title", title);
        item.addProperty("action", action == null ? "" : action);
        item.addProperty("action_url", actionUrl == null ? "" : actionUrl);
        return item;
    }

    private static JsonObject pop(String content, String button, String action, String actionUrl) {
        JsonObject pop = new JsonObject();
        pop.addProperty("content", content);
        pop.addProperty("btn_text", button);
        pop.addProperty("action", action);
        pop.addProperty("action_url", actionUrl);
        return pop;
    }

    private static LocalDate date(JsonObject record) {
        return ZonedDateTime.ofInstant(Instant.ofEpochSecond(record.get("time").getAsLong()), ZONE).toLocalDate();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
