package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in server routes of buying a course: the order form (order/confirm: the course, the
 * user's coupons that fit it, the pay methods, instalments and the price computed for the chosen
 * coupon and course code), creating an order from it (order/create), marking an order paid when
 * the app reports a paid result of its pay method (order/payResult: Alipay "9000", WeChat "0";
 * anything else leaves it unpaid), the user's orders (order/list) and coupons (coupon/list,
 * coupon/mycoupon). Tables: "coupon" (uid, user_id, title, word, amount, min_price, course_id
 * (empty: any course), expire, status 0 unused | 1 used, btn_text, btn_action, btn_action_url),
 * "course_code" (code, course_id, amount), "pay_method" (code alipay | wxpay, name, description,
 * icon, enabled: the preselected one), "course_stage" (course_id, stages), "course_order" (the
 * orders: uid, user_id, course_id, title, price, coupon_id, code, remark, pay_type, status 0
 * unpaid | 1 paid).
 */
public class OrderRoutes implements Routes {
    private static final String[] PAY_TYPES = {"alipay", "wxpay"};

    @Override
    public void register(Server server) {
        server.route("order/confirm", this::confirm);
        server.route("order/create", this::create);
        server.route("order/payResult", this::payResult);
        server.route("order/list", this::orders);
        server.route("coupon/list", this::coupons);
        server.route("coupon/mycoupon", this::coupons);
    }

    private static JsonObject course(Request req) {
        JsonObject course = req.store().find("course", "uid", req.require("course_id"));
        if (course == null) {
            throw Reply.error("课程不存在");
        }
        return course;
    }

    private static BigDecimal money(JsonObject o, String field) {
        String value = Store.str(o, field);
        return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String text(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A coupon of the user that fits the course at its price. */
    private static boolean fits(JsonObject coupon, JsonObject course) {
        String courseId = Store.str(coupon, "course_id");
        return "0".equals(Store.str(coupon, "status"))
                && (courseId == null || courseId.isEmpty() || courseId.equals(Store.str(course, "uid")))
                && money(course, "price").compareTo(money(coupon, "min_price")) >= 0;
    }

    /** The price of the course with the sent coupon_id and code taken off; a bad one is refused. */
    private static BigDecimal price(Request req, JsonObject user, JsonObject course) {
        BigDecimal price = money(course, "price");
        String couponId = req.param("coupon_id");
        if (couponId != null && !couponId.isEmpty()) {
            JsonObject coupon = req.store().find("coupon", "uid", couponId);
            if (coupon == null || !Store.str(user, "user_id").equals(Store.str(coupon, "user_id")) || !fits(coupon, course)) {
                throw Reply.error("优惠券不可用");
            }
            price = price.subtract(money(coupon, "amount"));
        }
        JsonObject code = code(req, course);
        if (code != null) {
            price = price.subtract(money(code, "amount"));
        }
        return price.max(BigDecimal.ZERO);
    }

    private static JsonObject code(Request req, JsonObject course) {
        String sent = req.param("code");
        if (sent == null || sent.trim().isEmpty()) {
            return null;
        }
        for (JsonObject code : req.store().where("course_code", "code", sent.trim())) {
            if (Store.str(course, "uid").equals(Store.str(code, "course_id"))) {
                return code;
            }
        }
        throw Reply.error("课程码无效：" + sent.trim());
    }

    private JsonObject confirm(Request req) {
        JsonObject user = req.requireUser();
        JsonObject course = course(req);
        BigDecimal payPrice = price(req, user, course);
        JsonArray coupons = new JsonArray();
        for (JsonObject coupon : req.store().where("coupon", "user_id", Store.str(user, "user_id"))) {
            if (fits(coupon, course)) {
                JsonObject item = new JsonObject();
                item.add("uid", coupon.get("uid"));
                item.add("word", coupon.get("word"));
                coupons.add(item);
            }
        }
        JsonObject code = code(req, course);
        JsonObject stage = req.store().find("course_stage", "course_id", Store.str(course, "uid"));
        JsonObject answer = Reply.ok();
        answer.add("name", course.get("name"));
        answer.addProperty("image", req.server().url() + Server.normalize(Store.str(course, "image")));
        answer.addProperty("price", text(money(course, "price")));
        answer.addProperty("pay_price", text(payPrice));
        answer.add("coupon_list", coupons);
        answer.add("pay_list", Reply.array(req.store().table("pay_method")));
        answer.addProperty("code_des", code == null ? "" : "已减¥" + text(money(code, "amount")));
        if (stage != null) {
            int stages = Integer.parseInt(Store.str(stage, "stages"));
            answer.addProperty("stage_des", "可分" + stages + "期支付，每期¥"
                    + text(payPrice.divide(BigDecimal.valueOf(stages), 2, RoundingMode.UP)));
        } else {
            answer.addProperty("stage_des", "");
        }
        return answer;
    }

    private JsonObject create(Request req) {
        JsonObject user = req.requireUser();
        JsonObject course = course(req);
        String payType = req.require("pay_type");
        if (!PAY_TYPES[0].equals(payType) && !PAY_TYPES[1].equals(payType)) {
            throw Reply.error("不支持的支付方式");
        }
        BigDecimal price = price(req, user, course);
        JsonObject order = new JsonObject();
        order.add("user_id", user.get("user_id"));
        order.add("course_id", course.get("uid"));
        order.add("title", course.get("name"));
        order.addProperty("price", text(price));
        order.addProperty("coupon_id", req.param("coupon_id", ""));
        order.addProperty("code", req.param("code", ""));
        order.addProperty("remark", req.param("remark", ""));
        order.addProperty("pay_type", payType);
        order.addProperty("status", 0);
        order.addProperty("show_type", "list_order");
        order.addProperty("desc", "¥" + text(price) + " 待支付");
        order.addProperty("create_time", System.currentTimeMillis() / 1000);
        req.store().insert("course_order", order, "uid");
        String orderId = Store.str(order, "uid");

        JsonObject answer = Reply.ok();
        answer.addProperty("order_id", orderId);
        answer.addProperty("price", text(price));
        if (PAY_TYPES[0].equals(payType)) {
            // Alipay's app payment expects an order string signed by the merchant server, with
            // fields such as app_id, method and biz_content; this stub sends only out_trade_no,
            // subject and total_amount as a plain unsigned query.
            answer.addProperty("order_info", "out_trade_no=" + orderId + "&subject=" + Store.str(course, "name")
                    + "&total_amount=" + text(price));
        } else {
            // WeChat Pay's app request needs a prepayid returned by WeChat's order API and a sign
            // computed with the merchant key; here appid, partnerid and sign are fixed strings,
            // and the prepayid is just "prepay_" plus the order id, with no call made to WeChat.
            JsonObject payInfo = new JsonObject();
            payInfo.addProperty("appid", "stand_in_app");
            payInfo.addProperty("partnerid", "stand_in_partner");
            payInfo.addProperty("prepayid", "prepay_" + orderId);
            payInfo.addProperty("package", "Sign=WXPay");
            payInfo.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            payInfo.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            payInfo.addProperty("sign", "stand_in_sign");
            answer.add("pay_info", payInfo);
        }
        return answer;
    }

    private JsonObject payResult(Request req) {
        JsonObject user = req.requireUser();
        JsonObject order = req.store().find("course_order", "uid", req.require("order_id"));
        if (order == null || !Store.str(user, "user_id").equals(Store.str(order, "user_id"))) {
            throw Reply.error("订单不存在");
        }
        String status = req.require("result_status");
        String paid = PAY_TYPES[0].equals(Store.str(order, "pay_type")) ? "9000" : "0";
        if (!paid.equals(status)) {
            throw Reply.error("订单未支付");
        }
        if (!"0".equals(Store.str(order, "status"))) {
            throw Reply.error("订单已支付");
        }
        order.addProperty("status", 1);
        order.addProperty("desc", "¥" + Store.str(order, "price") + " 已支付");
        JsonObject coupon = req.store().find("coupon", "uid", Store.str(order, "coupon_id"));
        if (coupon != null) {
            coupon.addProperty("status", 1);
        }
        return Reply.ok("支付成功");
    }

    private JsonObject orders(Request req) {
        JsonObject user = req.requireUser();
        List<JsonObject> items = new ArrayList<>(req.store().where("course_order", "user_id", Store.str(user, "user_id")));
        Collections.reverse(items);
        return Reply.page(req, items);
    }

    /** The user's coupons, of one status when "type" is sent; a used one has no use button. */
    private JsonObject coupons(Request req) {
        JsonObject user = req.requireUser();
        String type = req.param("type", "");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject coupon : req.store().where("coupon", "user_id", Store.str(user, "user_id"))) {
            if (!type.isEmpty() && !type.equals(Store.str(coupon, "status"))) {
                continue;
            }
            JsonObject item = coupon.deepCopy();
            if (!"0".equals(Store.str(coupon, "status"))) {
                item.remove("btn_text");
                item.remove("btn_action");
                item.remove("btn_action_url");
            }
            items.add(item);
        }
        return Reply.page(req, items);
    }
}
