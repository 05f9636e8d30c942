package com.zalsaro.server;

import com.google.gson.JsonObject;

/**
 * Stand-in server route of uploads: "file/upload" keeps the multipart file (any field name) and
 * answers its kept name ("file_name", what later calls send back) and address ("url", served by
 * GET /files/NAME).
 */
public class FileRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("file/upload", this::upload);
    }

    private JsonObject upload(Request req) {
        Request.Upload upload = req.anyFile();
        if (upload == null) {
            throw Reply.error("没有上传文件");
        }
        JsonObject answer = Reply.ok("上传成功");
        answer.addProperty("file_name", upload.name);
        answer.addProperty("url", upload.url);
        return answer;
    }
}
