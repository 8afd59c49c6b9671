// Small working replacement for the app's REST API at ApplicationClass.hostUrl: in-memory state seeded from seed.json.
package com.zenriza.craftsy.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the /ws/... paths of the data layer on 127.0.0.1. Port: system property
 * craftsy.server.port (0 = any free port). Run: java ... com.zenriza.craftsy.server.CraftsyApiServer
 * and point hostUrl at the printed base URL. Form params and JSON bodies change the state, which
 * later GETs read back.
 */
public class CraftsyApiServer {

    private final JsonObject state;
    private final HttpServer server;
    private long nextId = 1000;

    public CraftsyApiServer(int port) throws IOException {
        InputStream seed = CraftsyApiServer.class.getResourceAsStream("seed.json");
        state = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ws/", this::handle);
    }

    public static CraftsyApiServer start() throws IOException {
        CraftsyApiServer api = new CraftsyApiServer(Integer.getInteger("craftsy.server.port", 0));
        api.server.start();
        return api;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Craftsy API at " + start().baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** One of the collections of the state, e.g. "vidcons" or "productEvents". */
    public synchronized JsonArray list(String name) {
        return state.getAsJsonArray(name);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        for (int b; (b = in.read()) >= 0; ) body.write(b);
        String text = body.toString("UTF-8");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonElement json = null;
        if (type != null && type.startsWith("application/json")) json = new JsonParser().parse(text);
        else params.putAll(query(text));
        JsonElement answer;
        try {
            answer = route(ex.getRequestMethod(), path, params, json);
        } catch (RuntimeException e) {
            answer = error(400, String.valueOf(e), path);
        }
        int status = answer.isJsonObject() && answer.getAsJsonObject().has("errorMessage")
                ? answer.getAsJsonObject().get("status").getAsInt() : 200;
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JsonElement route(String method, String path, Map<String, String> p, JsonElement json) {
        Matcher m;
        if (path.equals("/ws/ping/health")) return message("ok");
        if (method.equals("POST") && path.equals("/ws/resource/user/login")) return login(p, path);
        if ((m = match("/ws/resource/user/(\\d+)/courses/?", path)) != null) {
            JsonObject user = find("users", "id", m.group(1));
            if (user == null) return error(404, "No such user", path);
            JsonArray courses = new JsonArray();
            for (JsonElement id : user.getAsJsonArray("enrolledCourseIds")) {
                JsonObject course = find("courses", "id", id.getAsString());
                if (course != null) courses.add(course);
            }
            return courses;
        }
        if ((m = match("/ws/resource/user/(\\d+)/activity/summary/?", path)) != null) {
            return select("activities", "userId", m.group(1));
        }
        if (method.equals("PUT") && (m = match("/ws/resource/user/(\\d+)/activity/?", path)) != null) {
            JsonObject activity = null;
            for (JsonElement e : select("activities", "userId", m.group(1))) {
                if (e.getAsJsonObject().get("courseId").getAsString().equals(p.get("courseId"))) activity = e.getAsJsonObject();
            }
            if (activity == null) {
                activity = new JsonObject();
                activity.addProperty("id", nextId++);
                activity.addProperty("created", System.currentTimeMillis());
                list("activities").add(activity);
            }
            for (String key : new String[]{"userId", "courseId", "lectureId", "chapterId", "timeInSeconds"}) {
                activity.addProperty(key, Long.parseLong(p.get(key)));
            }
            activity.addProperty("modified", System.currentTimeMillis());
            return activity;
        }
        if ((m = match("/ws/resource/course/(\\d+)/lecture/?", path)) != null) {
            return select("lectures", "parentCourseId", m.group(1));
        }
        if ((m = match("/ws/resource/course/(\\d+)/review/?", path)) != null) {
            return select("reviews", "courseId", m.group(1));
        }
        if ((m = match("/ws/resource/course/(\\d+)/note/?", path)) != null) return note(method, m.group(1), p, path);
        if ((m = match("/ws/resource/course/(\\d+)/material/?", path)) != null) {
            return select("materials", "courseId", m.group(1));
        }
        if ((m = match("/ws/resource/course/lecture/(\\d+)/discussion/?", path)) != null) {
            return select("discussions", "lectureId", m.group(1));
        }
        if (method.equals("POST") && match("/ws/resource/course/discussion/?", path) != null) {
            JsonObject discussion = post(p);
            discussion.add("replies", new JsonArray());
            list("discussions").add(discussion);
            return discussion;
        }
        if (method.equals("POST") && (m = match("/ws/resource/course/discussion/(\\d+)/reply", path)) != null) {
            JsonObject parent = find("discussions", "id", m.group(1));
            if (parent == null) return error(404, "No such discussion", path);
            JsonObject reply = post(p);
            parent.getAsJsonArray("replies").add(reply);
            parent.addProperty("replyCount", parent.getAsJsonArray("replies").size());
            return reply;
        }
        if ((m = match("/ws/resource/course/discussion/(\\d+)", path)) != null) {
            JsonObject discussion = find("discussions", "id", m.group(1));
            return discussion != null ? discussion : error(404, "No such discussion", path);
        }
        if ((m = match("/ws/resource/project/gallery/course/(\\d+)/?", path)) != null) {
            return select("projects", "courseId", m.group(1));
        }
        if (method.equals("POST") && path.equals("/ws/vidcons")) {
            list("vidcons").add(json);
            return message("ok");
        }
        if (method.equals("POST") && match("/ws/resource/product/log/event/?", path) != null) {
            JsonObject event = fromParams(p);
            list("productEvents").add(event);
            return message(event.get("id").getAsString());
        }
        return error(404, "Not found", path);
    }

    private JsonElement login(Map<String, String> p, String path) {
        for (JsonElement e : list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("email").getAsString().equalsIgnoreCase(p.get("email"))
                    && user.get("password").getAsString().equals(p.get("password"))) {
                JsonObject answer = user.deepCopy();
                answer.remove("password");
                answer.remove("enrolledCourseIds");
                return answer;
            }
        }
        return error(401, "Wrong email or password", path);
    }

    private JsonElement note(String method, String courseId, Map<String, String> p, String path) {
        if (method.equals("GET")) return select("notes", "courseId", courseId);
        JsonObject note = method.equals("POST") ? null : find("notes", "id", p.get("noteId"));
        if (!method.equals("POST") && note == null) return error(404, "No such note", path);
        if (method.equals("DELETE")) {
            list("notes").remove(note);
            return message("deleted");
        }
        if (note == null) {
            note = fromParams(p);
            note.addProperty("courseId", Long.parseLong(courseId));
            JsonObject lecture = lectureOfChapter(p.get("chapterId"));
            if (lecture != null) note.add("lectureId", lecture.get("id"));
            note.addProperty("active", true);
            note.addProperty("created", System.currentTimeMillis());
            list("notes").add(note);
        } else {
            note.addProperty("text", p.get("text"));
        }
        note.addProperty("modified", System.currentTimeMillis());
        return note;
    }

    /** A discussion post or reply: its own post id, placed in the lecture and course of its chapter. */
    private JsonObject post(Map<String, String> p) {
        JsonObject post = fromParams(p);
        post.add("postId", post.get("id"));
        post.addProperty("createdDate", System.currentTimeMillis());
        // The requests carry no session, so the author is unknown and gets the default avatar.
        post.addProperty("fromUserImageUrl", baseUrl() + "/img/avatar.png");
        JsonObject lecture = lectureOfChapter(p.get("parentChapterId"));
        if (lecture != null) {
            post.add("lectureId", lecture.get("id"));
            post.add("parentCourseId", lecture.get("parentCourseId"));
        }
        return post;
    }

    private JsonObject lectureOfChapter(String chapterId) {
        for (JsonElement lecture : list("lectures")) {
            for (JsonElement chapter : lecture.getAsJsonObject().getAsJsonArray("chapters")) {
                if (chapter.getAsJsonObject().get("id").getAsString().equals(chapterId)) return lecture.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject fromParams(Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId++);
        for (Map.Entry<String, String> e : p.entrySet()) {
            o.add(e.getKey(), e.getValue().matches("-?\\d+") ? new JsonPrimitive(Long.parseLong(e.getValue()))
                    : new JsonPrimitive(e.getValue()));
        }
        return o;
    }

    private JsonArray select(String name, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(name)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    private JsonObject find(String name, String key, String value) {
        JsonArray found = select(name, key, value);
        return found.size() > 0 ? found.get(0).getAsJsonObject() : null;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static JsonObject error(int status, String text, String path) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("errorMessage", text);
        o.addProperty("path", path);
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
