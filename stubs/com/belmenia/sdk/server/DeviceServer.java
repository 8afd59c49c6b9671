// Working replacement for the messaging SDK's server (API v7), in memory: devices, session and custom events, and the message stream.
package com.belmenia.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the paths the SDK calls under /v7. Every answer names the push project id in the
 * X-Google-Project-Id header. Messages are added with addMessage and go to every device; each
 * device keeps its own read state. A message with "in_app": true is offered as the in-app
 * message while it is unread. PATCH may come as POST with X-HTTP-Method-Override.
 */
public final class DeviceServer {
    /**
     * Runs an in-memory JSON server on the loopback address: start binds it and sends each request
     * to respond, which takes the verb from X-HTTP-Method-Override when that header is present,
     * parses the body as JSON and hands both to route. Route is synchronized like the public
     * accessors; it registers a device on POST /v7/devices.json and serves other paths only for a
     * known device id, answering 404 otherwise and 400 when a JSONException is thrown. Devices,
     * sent events and read-message ids are kept per device id, while messages from addMessage form
     * one shared list. From that list, each request works out the device's unread count and in-app
     * message; the in-app message is the last unread message marked in_app.
     */
    private static final Pattern DEVICE_PATH = Pattern.compile("/v7/devices/([^/]+)(\\.json|/.+)");
    private static final Pattern MESSAGE_PATH = Pattern.compile("/messages/([^/]+)\\.(json|html)");

    private final String googleProjectId;
    private final Map<String, JSONObject> devices = new HashMap<>();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, Set<String>> readMessages = new HashMap<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private HttpServer server;

    public DeviceServer(String googleProjectId) {
        this.googleProjectId = googleProjectId;
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a message (title, text, type, url, image_url, in_app, ...) and returns its new id. */
    public synchronized String addMessage(JSONObject message) throws JSONException {
        String id = UUID.randomUUID().toString();
        messages.add(new JSONObject(message.toString()).put("id", id).put("created_at", System.currentTimeMillis() / 1000));
        return id;
    }

    /** Every device registered so far. */
    public synchronized List<JSONObject> devices() {
        return new ArrayList<>(devices.values());
    }

    /** The device as stored, or null. */
    public synchronized JSONObject device(String deviceId) {
        return devices.get(deviceId);
    }

    /** All events the device sent: {"events": [...], "custom_events": [...]}, or null. */
    public synchronized JSONObject sessions(String deviceId) {
        return sessions.get(deviceId);
    }

    /** The message as this device sees it (with "is_read"), or null. */
    public synchronized JSONObject message(String deviceId, String messageId) throws JSONException {
        for (JSONObject message : messages) {
            if (message.getString("id").equals(messageId)) {
                return new JSONObject(message.toString()).put("is_read", readMessages.get(deviceId).contains(messageId));
            }
        }
        return null;
    }

    private void respond(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String response;
        try {
            Object answer = route(override != null ? override : method, path, readBody(exchange.getRequestBody()));
            if (answer == null) {
                status = 404;
                answer = new JSONObject().put("error", "not found: " + method + " " + path);
            }
            response = answer.toString();
        } catch (JSONException e) {
            status = 400;
            response = JSONObject.quote(e.getMessage());
        }
        byte[] bytes = response.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".html") && status == 200 ? "text/html; charset=utf-8" : "application/json");
        exchange.getResponseHeaders().set("X-Google-Project-Id", googleProjectId);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object route(String method, String path, JSONObject body) throws JSONException {
        if ("POST /v7/devices.json".equals(method + " " + path)) {
            String deviceId = UUID.randomUUID().toString();
            readMessages.put(deviceId, new HashSet<String>());
            sessions.put(deviceId, new JSONObject().put("events", new JSONArray()).put("custom_events", new JSONArray()));
            return saveDevice(deviceId, body, false);
        }
        Matcher device = DEVICE_PATH.matcher(path);
        if (!device.matches() || !devices.containsKey(device.group(1))) {
            return null;
        }
        String deviceId = device.group(1);
        switch (method + " " + device.group(2)) {
            case "GET .json":
                return new JSONObject().put("device", devices.get(deviceId));
            case "PATCH .json":
                return saveDevice(deviceId, body, true);
            case "PUT .json":
                return saveDevice(deviceId, body, false);
            case "POST /sessions.json":
                JSONObject session = body.getJSONObject("session");
                for (String key : new String[]{"events", "custom_events"}) {
                    JSONArray received = session.optJSONArray(key);
                    for (int i = 0; received != null && i < received.length(); i++) {
                        sessions.get(deviceId).getJSONArray(key).put(received.get(i));
                    }
                }
                return new JSONObject();
            case "GET /messages.json":
                JSONArray stream = new JSONArray();
                for (JSONObject message : messages) {
                    stream.put(message(deviceId, message.getString("id")));
                }
                return withUnreadCount(deviceId, new JSONObject().put("messages", stream));
            case "GET /messages/unread_count.json":
                return withUnreadCount(deviceId, new JSONObject());
            case "GET /messages/in_app_message.json":
                Object inApp = JSONObject.NULL;
                for (JSONObject message : messages) {
                    if (message.optBoolean("in_app") && !readMessages.get(deviceId).contains(message.getString("id"))) {
                        inApp = message(deviceId, message.getString("id"));
                    }
                }
                return withUnreadCount(deviceId, new JSONObject().put("message", inApp));
            case "POST /messages/mark_as_read.json":
                JSONArray ids = body.getJSONArray("message_ids");
                for (int i = 0; i < ids.length(); i++) {
                    readMessages.get(deviceId).add(ids.getString(i));
                }
                return withUnreadCount(deviceId, new JSONObject());
        }
        Matcher messagePath = MESSAGE_PATH.matcher(device.group(2));
        JSONObject message = messagePath.matches() && "GET".equals(method) ? message(deviceId, messagePath.group(1)) : null;
        if (message == null) {
            return null;
        } else if ("json".equals(messagePath.group(2))) {
            return new JSONObject().put("message", message);
        }
        String title = escape(message.optString("title"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + escape(message.optString("text")) + "</p></body></html>";
    }

    /**
     * Stores the sent device fields. "custom" attributes are merged into the stored ones on a
     * PATCH (an attribute with a null value is removed) and replace them on a PUT or POST.
     */
    private JSONObject saveDevice(String deviceId, JSONObject body, boolean merge) throws JSONException {
        JSONObject sent = body.getJSONObject("device");
        JSONObject stored = merge ? devices.get(deviceId) : new JSONObject();
        JSONObject custom = merge ? stored.getJSONObject("custom") : new JSONObject();
        for (Iterator<String> keys = sent.keys(); keys.hasNext(); ) {
            String key = keys.next();
            stored.put(key, sent.get(key));
        }
        JSONObject sentCustom = sent.optJSONObject("custom");
        for (Iterator<String> keys = sentCustom != null ? sentCustom.keys() : new ArrayList<String>().iterator(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject attribute = sentCustom.optJSONObject(key);
            if (attribute == null || attribute.isNull("value")) {
                custom.remove(key);
            } else {
                custom.put(key, attribute);
            }
        }
        devices.put(deviceId, stored.put("custom", custom).put("id", deviceId));
        return new JSONObject().put("device", stored);
    }

    private JSONObject withUnreadCount(String deviceId, JSONObject answer) throws JSONException {
        int unread = 0;
        for (JSONObject message : messages) {
            unread += readMessages.get(deviceId).contains(message.getString("id")) ? 0 : 1;
        }
        return answer.put("unread_count", unread);
    }

    private static JSONObject readBody(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.size() == 0 ? new JSONObject() : new JSONObject(bytes.toString("UTF-8"));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
