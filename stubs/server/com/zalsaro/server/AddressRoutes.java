package com.zalsaro.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in server routes of the shipping addresses (AddressActivity): each user's addresses
 * (table "address": uid, user_id, true_name, user_tel, address, is_default), listed with the edit
 * and add menus, one made the default, one deleted.
 */
public class AddressRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("address/list", this::list);
        server.route("address/setDefault", this::setDefault);
        server.route("address/delete", this::delete);
    }

    private JsonObject list(Request req) {
        JsonObject user = req.requireUser();
        JsonObject answer = Reply.page(req, req.store().where("address", "user_id", Store.str(user, "user_id")));
        for (JsonElement e : answer.getAsJsonArray("list")) {
            JsonObject item = e.getAsJsonObject();
            item.add("menu", menu("修改收货地址", "address/edit?address_id=" + Store.str(item, "uid")));
        }
        answer.add("menu", menu("新添收货地址", "address/edit"));
        return answer;
    }

    private JsonObject setDefault(Request req) {
        JsonObject user = req.requireUser();
        JsonObject address = own(req, user);
        for (JsonObject other : req.store().where("address", "user_id", Store.str(user, "user_id"))) {
            other.addProperty("is_default", other == address);
        }
        return Reply.ok("已设为默认地址");
    }

    private JsonObject delete(Request req) {
        JsonObject user = req.requireUser();
        JsonObject address = own(req, user);
        req.store().table("address").remove(address);
        return Reply.ok("已删除");
    }

    /** The user's address named by "address_id"; an error answer when it is not theirs. */
    private static JsonObject own(Request req, JsonObject user) {
        String id = req.require("address_id");
        List<JsonObject> mine = req.store().where("address", "user_id", Store.str(user, "user_id"));
        for (JsonObject address : mine) {
            if (id.equals(Store.str(address, "uid"))) {
                return address;
            }
        }
        throw Reply.error("地址不存在");
    }

    private static JsonObject menu(String title, String actionUrl) {
        JsonObject menu = new JsonObject();
        menu.addProperty("title", title);
        menu.addProperty("action", "address_edit");
        menu.addProperty("action_url", actionUrl);
        return menu;
    }
}
