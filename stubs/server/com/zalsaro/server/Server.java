package com.zalsaro.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for the app's own server (the one behind Const.URL_HEAD, which can't be had): a small
 * HTTP server on 127.0.0.1 that answers the paths the app requests, from an in-memory store
 * loaded from stubs/server/seed.jsonl. The app reaches it through HSApplication.getServerUrl()
 * (system property "zalsaro.server"). Tests: {@code Server s = Server.start(); ... s.url(); s.stop();}.
 * From a shell: {@code Server.main(new String[]{"8080"})} (no argument: a free port) prints its URL.
 * Phone codes are "sent" by printing them; a test reads one with AccountRoutes.sentCode(server,
 * phone), and {@code newToken(user)} opens a session without going through the login screen.
 *
 * Protocol: every call is a POST (form params, or multipart for uploads; the query string counts
 * too) to {@code <url>/<path>}, e.g. /user/login. The answer is one JSON object: {@code code}
 * (0 = success), {@code msg}, the data fields at top level, a page's items under {@code list} with
 * {@code last_data} true on the last page. Unknown paths and bad parameters answer code != 0 with a
 * msg. Uploaded files are kept in a temp folder and served back by GET /files/NAME (files in
 * stubs/server/files/ are served the same way); GET /files/NAME?rate=N streams it at about N bytes
 * a second, as a slow network would (at most 5 s a file). Calls are answered in parallel.
 *
 * Adding routes (no shared Java file to edit):
 * 1. Write one class per area in this package, e.g. {@code CourseRoutes implements Routes}, whose
 *    {@code register(Server server)} calls {@code server.route("course/list", req -> ...)} for
 *    each path (no leading slash; a path is registered once, a second registration fails at start).
 *    A handler gets a {@link Request} and returns a JsonObject answer:
 *    - {@code req.param("x")}, {@code req.require("x")} (missing -> error answer),
 *      {@code req.intParam("x", def)}, {@code req.file("file")} (uploads);
 *    - {@code req.user()} (the user record of the sent token, or null), {@code req.requireUser()};
 *    - {@code req.store()}: tables of JsonObject records ({@code table, find, where, insert,
 *      nextId, remove});
 *    - {@link Reply}: {@code Reply.ok()}, {@code Reply.ok(fields)}, {@code Reply.page(req, items)}
 *      (paging by {@code page}, 1-based, or by {@code last_id} = the previous page's last
 *      {@code uid}), {@code Reply.user(user, token)}; {@code throw Reply.error("msg")} for an error
 *      answer. A returned object without {@code code} gets code 0 and msg "".
 * 2. Nothing else: every class of this package whose name ends in "Routes" and that implements
 *    Routes is found on the class path at start. (A class named otherwise may be listed, one name
 *    a line, in stubs/server/routes.txt.)
 * 3. Add the records the routes need to stubs/server/seed.jsonl (union-merged), one JSON object a
 *    line, {@code "t"} naming the table: {@code {"t":"tab","title":"...","type":"study"}}. Ids are
 *    plain fields (user_id, uid, ...); {@code store.insert} numbers new records after the highest.
 */
public class Server {
    public static final String PACKAGE = "com.zalsaro.server";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Store store = new Store();
    private final File dataDir;
    private final File uploadDir;
    private HttpServer http;

    private Server(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.uploadDir = Files.createTempDirectory("zalsaro-uploads").toFile();
        this.uploadDir.deleteOnExit();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static Server start() {
        return start(0);
    }

    /** Starts a server on the given port of 127.0.0.1 (0: a free one). */
    public static Server start(int port) {
        try {
            Server server = new Server(findDataDir());
            server.store.load(new File(server.dataDir, "seed.jsonl"));
            server.loadRoutes(new File(server.dataDir, "routes.txt"));
            server.listen(port);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in: " + e, e);
        }
    }

    public static void main(String[] args) {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    /** {@code http://127.0.0.1:PORT/} */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** Registers the handler of one path, e.g. "user/login". */
    public void route(String path, Handler handler) {
        String key = normalize(path);
        if (routes.containsKey(key)) {
            throw new IllegalStateException("route registered twice: " + key);
        }
        routes.put(key, handler);
    }

    /** Folder where uploads are kept. */
    public File uploadDir() {
        return uploadDir;
    }

    /** Absolute address of a file served by GET /files/NAME. */
    public String fileUrl(String name) {
        return url() + "files/" + name;
    }

    /** Opens a session for the user and returns its token (what "token" carries in later calls). */
    public String newToken(JsonObject user) {
        synchronized (store) {
            String token = UUID.randomUUID().toString().replace("-", "");
            JsonObject session = new JsonObject();
            session.addProperty("token", token);
            session.add("user_id", user.get("user_id"));
            store.table("session").add(session);
            return token;
        }
    }

    /** The user record a token belongs to, or null. */
    public JsonObject userOfToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        synchronized (store) {
            JsonObject session = store.find("session", "token", token);
            return session == null ? null : store.find("user", "user_id", Store.str(session, "user_id"));
        }
    }

    private void loadRoutes(File file) throws IOException {
        Set<String> names = new TreeSet<>(routeClassesOnClassPath());
        if (file.isFile()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    names.add(line.contains(".") ? line : PACKAGE + "." + line);
                }
            }
        }
        for (String name : names) {
            try {
                Class<?> type = Class.forName(name);
                if (!Routes.class.isAssignableFrom(type) || type.isInterface()) {
                    continue;
                }
                ((Routes) type.getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("routes class " + name + ": " + e, e);
            }
        }
    }

    /** Names of the classes "*Routes" of this package, in the folder or jar that holds Server. */
    private static Set<String> routeClassesOnClassPath() throws IOException {
        Set<String> names = new TreeSet<>();
        String dir = PACKAGE.replace('.', '/') + "/";
        File where;
        try {
            // from the class file's own address: under Robolectric the code source has no location
            String self = Server.class.getResource("Server.class").toString();
            String base = self.substring(0, self.length() - (dir + "Server.class").length());
            where = new File(new java.net.URI(base.startsWith("jar:") ? base.substring(4, base.length() - 2) : base));
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        List<String> entries = new ArrayList<>();
        if (where.isDirectory()) {
            String[] files = new File(where, dir).list();
            if (files != null) {
                for (String f : files) {
                    entries.add(dir + f);
                }
            }
        } else {
            try (JarFile jar = new JarFile(where)) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    entries.add(e.nextElement().getName());
                }
            }
        }
        for (String entry : entries) {
            String simple = entry.startsWith(dir) ? entry.substring(dir.length()) : "";
            if (simple.endsWith("Routes.class") && !simple.contains("/") && !simple.contains("$")) {
                names.add(PACKAGE + "." + simple.substring(0, simple.length() - ".class".length()));
            }
        }
        return names;
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = normalize(ex.getRequestURI().getRawPath());
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("files/")) {
                serveFile(ex, path.substring("files/".length()));
                return;
            }
            JsonObject answer;
            Request req = null;
            try {
                req = Request.read(this, path, ex);
                answer = answer(req);
            } catch (ApiError e) {
                answer = e.toJson();
            }
            byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(Request req) {
        Handler handler = routes.get(req.path());
        if (handler == null) {
            throw new ApiError(404, "unknown path: " + req.path());
        }
        JsonObject answer;
        synchronized (store) {
            try {
                answer = handler.handle(req);
            } catch (ApiError e) {
                throw e;
            } catch (RuntimeException e) {
                e.printStackTrace();
                throw new ApiError(500, "server error: " + e);
            }
        }
        if (answer == null) {
            answer = new JsonObject();
        }
        if (!answer.has("code")) {
            answer.addProperty("code", 0);
        }
        if (!answer.has("msg")) {
            answer.addProperty("msg", "");
        }
        return answer;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File file = null;
        if (!name.contains("/") && !name.contains("\\") && !name.startsWith(".")) {
            file = new File(uploadDir, name);
            if (!file.isFile()) {
                file = new File(new File(dataDir, "files"), name);
            }
        }
        if (file == null || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, file.length());
        String query = ex.getRequestURI().getRawQuery();
        long rate = query != null && query.matches("rate=\\d{1,9}") ? Long.parseLong(query.substring(5)) : 0;
        try (OutputStream out = ex.getResponseBody()) {
            if (rate <= 0) {
                Files.copy(file.toPath(), out);
                return;
            }
            byte[] bytes = Files.readAllBytes(file.toPath());
            int chunk = (int) Math.max(1, Math.max(rate, bytes.length / 5) / 10);
            for (int i = 0; i < bytes.length; i += chunk) {
                out.write(bytes, i, Math.min(chunk, bytes.length - i));
                out.flush();
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static String normalize(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** stubs/server: system property "zalsaro.server.dir", else found from the working folder up. */
    private static File findDataDir() {
        String given = System.getProperty("zalsaro.server.dir");
        if (given != null && !given.isEmpty()) {
            return new File(given);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/server");
            if (new File(candidate, "seed.jsonl").isFile()) {
                return candidate;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/server/seed.jsonl not found from " + System.getProperty("user.dir"));
    }
}
