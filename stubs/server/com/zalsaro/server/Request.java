package com.zalsaro.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server: one call, with its params (query string, form body, or multipart text parts)
 * and uploaded files.
 */
public class Request {
    /** One uploaded file, already saved in the server's upload folder. */
    public static class Upload {
        /** Name the client gave the file. */
        public final String originalName;
        /** Name it is kept and served under (GET /files/NAME). */
        public final String name;
        public final File file;
        /** Absolute address where it is served back. */
        public final String url;

        Upload(String originalName, String name, File file, String url) {
            this.originalName = originalName;
            this.name = name;
            this.file = file;
            this.url = url;
        }
    }

    private final Server server;
    private final String path;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();

    private Request(Server server, String path) {
        this.server = server;
        this.path = path;
    }

    static Request read(Server server, String path, HttpExchange ex) throws IOException {
        Request req = new Request(server, path);
        req.parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = Server.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            req.parseMultipart(body, type);
        } else if (body.length > 0) {
            req.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    public Server server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    /** The path called, without leading slash, e.g. "user/login". */
    public String path() {
        return path;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** A param's value, or null when not sent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** A param that must be sent and not empty; else an error answer. */
    public String require(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw Reply.error("缺少参数 " + name);
        }
        return v.trim();
    }

    /** A whole-number param (def when not sent or empty); not a number gives an error answer. */
    public int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw Reply.error("参数 " + name + " 不是数字: " + v);
        }
    }

    /** The uploaded file of a multipart field, or null. */
    public Upload file(String field) {
        return files.get(field);
    }

    /** The first uploaded file whatever its field name, or null. */
    public Upload anyFile() {
        return files.isEmpty() ? null : files.values().iterator().next();
    }

    /** The token sent by the app (UrlHelper's common param "token"), or null. */
    public String token() {
        String t = params.get("token");
        return t == null || t.isEmpty() ? null : t;
    }

    /** The user record of the sent token, or null when not logged in. */
    public JsonObject user() {
        return server.userOfToken(token());
    }

    /** The user record of the sent token; an error answer when not logged in. */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) {
            throw new ApiError(Reply.CODE_NOT_LOGGED_IN, "请先登录");
        }
        return user;
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String type) throws IOException {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw Reply.error("multipart without boundary");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) throws IOException {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int dataStart = headerEnd + 4;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            dataStart = headerEnd + 2;
            if (headerEnd < 0 || headerEnd > end) {
                return;
            }
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        for (String line : headers.split("\r?\n")) {
            if (line.toLowerCase().startsWith("content-disposition")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            }
        }
        if (name == null) {
            return;
        }
        if (fileName == null) {
            params.put(name, new String(body, dataStart, end - dataStart, StandardCharsets.UTF_8));
        } else {
            String ext = "";
            int dot = fileName.lastIndexOf('.');
            if (dot >= 0 && fileName.length() - dot <= 6) {
                ext = fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
            }
            String kept = UUID.randomUUID().toString().replace("-", "") + ext;
            File file = new File(server.uploadDir(), kept);
            byte[] data = new byte[end - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            Files.write(file.toPath(), data);
            file.deleteOnExit();
            files.put(name, new Upload(fileName, kept, file, server.fileUrl(kept)));
        }
    }

    private static String attribute(String header, String attr) {
        for (String part : header.split(";")) {
            part = part.trim();
            if (part.startsWith(attr + "=")) {
                return part.substring(attr.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
