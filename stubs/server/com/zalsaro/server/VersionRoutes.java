package com.zalsaro.server;

import com.google.gson.JsonObject;

/**
 * Stand-in server route of the app update: "config/version" answers the newest release of table
 * "app_version" (version "x.y.z", url of its APK, served from stubs/server/files/).
 */
public class VersionRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("config/version", this::version);
    }

    private JsonObject version(Request req) {
        JsonObject newest = null;
        for (JsonObject release : req.store().table("app_version")) {
            if (newest == null || compare(Store.str(release, "version"), Store.str(newest, "version")) > 0) {
                newest = release;
            }
        }
        if (newest == null) {
            throw Reply.error("没有版本信息");
        }
        return Reply.ok(newest);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
