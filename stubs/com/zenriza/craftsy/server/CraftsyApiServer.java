// Small working replacement for the app's REST API at ApplicationClass.hostUrl: in-memory state seeded from seed.json.
package com.zenriza.craftsy.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
    /** The user last signed in or registered: the requests carry no session, so this serves one device (wishlist, cart, enrolments, payments). */
    private String sessionUserId;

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
        Matcher pdf = match("/ws/resource/pattern/(\\d+)/download", path);
        if (pdf != null && patternFile(ex, pdf.group(1), params)) return;
        try {
            answer = route(ex.getRequestMethod(), path, params, json);
        } catch (RuntimeException e) {
            answer = error(400, String.valueOf(e), path);
        }
        int status = answer.isJsonObject() && answer.getAsJsonObject().has("errorMessage")
                ? answer.getAsJsonObject().get("status").getAsInt() : 200;
        // A bare string (the Braintree client token) is sent as plain text.
        byte[] out = (answer.isJsonPrimitive() ? answer.getAsString() : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JsonElement route(String method, String path, Map<String, String> params, JsonElement json) {
        Matcher m;
        if (path.equals("/ws/ping/health")) return message("ok");
        if (method.equals("POST") && path.equals("/ws/resource/user/login")) return login(params, path);
        JsonElement account = account(method, path, params);
        if (account != null) return account;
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
                if (e.getAsJsonObject().get("courseId").getAsString().equals(params.get("courseId"))) activity = e.getAsJsonObject();
            }
            if (activity == null) {
                activity = new JsonObject();
                activity.addProperty("id", nextId++);
                activity.addProperty("created", System.currentTimeMillis());
                list("activities").add(activity);
            }
            for (String key : new String[]{"userId", "courseId", "lectureId", "chapterId", "timeInSeconds"}) {
                activity.addProperty(key, Long.parseLong(params.get(key)));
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
        if ((m = match("/ws/resource/course/(\\d+)/note/?", path)) != null) return note(method, m.group(1), params, path);
        if ((m = match("/ws/resource/course/(\\d+)/material/?", path)) != null) {
            return select("materials", "courseId", m.group(1));
        }
        if ((m = match("/ws/resource/course/lecture/(\\d+)/discussion/?", path)) != null) {
            return select("discussions", "lectureId", m.group(1));
        }
        if (method.equals("POST") && match("/ws/resource/course/discussion/?", path) != null) {
            JsonObject discussion = post(params);
            discussion.add("replies", new JsonArray());
            list("discussions").add(discussion);
            return discussion;
        }
        if (method.equals("POST") && (m = match("/ws/resource/course/discussion/(\\d+)/reply", path)) != null) {
            JsonObject parent = find("discussions", "id", m.group(1));
            if (parent == null) return error(404, "No such discussion", path);
            JsonObject reply = post(params);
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
        if (path.equals("/ws/resource/gallery")) return gallery(params);
        if ((m = match("/ws/resource/course/(\\d+)", path)) != null) {
            JsonObject course = find("courses", "id", m.group(1));
            return course != null ? course : error(404, "No such course", path);
        }
        if ((m = match("/ws/resource/course/(\\d+)/sameInstructor", path)) != null) {
            return reco(others("courses", find("courses", "id", m.group(1)), "instructorId"));
        }
        if (path.equals("/ws/resource/reco/product")) {
            String id = params.containsKey("productForSaleId") ? params.get("productForSaleId") : params.get("pfsGroupId");
            return reco(others("products", find("products", "id", id), "galleryType"));
        }
        JsonObject user = sessionUserId == null ? null : find("users", "id", sessionUserId);
        if ((m = match("/ws/resource/wishlist/iswished/course/(\\d+)", path)) != null) {
            JsonObject course = find("courses", "id", m.group(1)).deepCopy();
            course.addProperty("currentUserWishlisted", user != null && wished(user, course));
            return course;
        }
        if ((m = match("/ws/resource/wishlist/user/(\\d+)", path)) != null) {
            JsonObject owner = find("users", "id", m.group(1));
            JsonObject answer = new JsonObject();
            answer.add("items", new JsonArray());
            for (String name : new String[]{"courses", "products"}) {
                for (JsonElement e : list(name)) {
                    if (wished(owner, e.getAsJsonObject())) answer.getAsJsonArray("items").add(e);
                }
            }
            return answer;
        }
        if (user == null && path.matches("/ws/resource/(wishlist|enrollment|user/\\d+/cart)/.*")) return error(401, "Not signed in", path);
        if (path.equals("/ws/resource/wishlist/pfs")) {
            JsonArray wishlist = user.getAsJsonArray("wishlist");
            for (String key : new String[]{"productForSaleId", "pfsGroupId", "bundleItemId"}) {
                if (!params.containsKey(key)) continue;
                JsonPrimitive entry = new JsonPrimitive(key + ":" + params.get(key));
                if (method.equals("DELETE")) wishlist.remove(entry);
                else if (!wishlist.contains(entry)) wishlist.add(entry);
            }
            return message(method.equals("DELETE") ? "Removed from wishlist" : "Added to wishlist");
        }
        if (method.equals("POST") && (m = match("/ws/resource/user/(\\d+)/cart/items", path)) != null) {
            JsonObject cart = find("carts", "userId", m.group(1));
            if (cart == null) {
                cart = new JsonObject();
                cart.addProperty("userId", Long.parseLong(m.group(1)));
                cart.addProperty("currencyCode", "USD");
                cart.add("items", new JsonArray());
                list("carts").add(cart);
            }
            // The item keeps what was asked for, and gets the fields the cart shows of the course or product.
            JsonObject item = fromParams(params);
            JsonObject course = find("courses", "pfsId", params.get("productForSaleId"));
            JsonObject bought = course != null ? course
                    : find("products", "id", params.containsKey("pfsGroupId") ? params.get("pfsGroupId") : params.get("productForSaleId"));
            if (bought == null) return error(404, "No such item for sale", path);
            item.add("productFulfillmentId", item.get("id"));
            item.add("buyableId", bought.get("id"));
            item.addProperty("itemType", course != null ? "COURSE" : "PFS");
            item.add("itemName", bought.get("name"));
            item.add("itemSubName", course != null ? course.get("instructorName") : JsonNull.INSTANCE);
            item.addProperty("productCostConv", bought.get("actualPrice").getAsDouble());
            item.addProperty("amountSavedConv", bought.get("price").getAsDouble() - bought.get("actualPrice").getAsDouble());
            cart.getAsJsonArray("items").add(item);
            return message("Added to cart");
        }
        if (method.equals("POST") && (m = match("/ws/resource/enrollment/course/(\\d+)/?", path)) != null) {
            JsonObject course = find("courses", "id", m.group(1));
            if (course == null || course.get("price").getAsDouble() > 0) return error(400, "Only free courses can be enrolled in", path);
            JsonArray enrolled = user.getAsJsonArray("enrolledCourseIds");
            if (!enrolled.contains(course.get("id"))) enrolled.add(course.get("id"));
            return message("Enrolled");
        }
        if ((m = match("/ws/resource/user/(\\d+)/pattern/?", path)) != null) {
            JsonArray patterns = new JsonArray();
            for (JsonElement e : list("patterns")) {
                JsonObject pattern = e.getAsJsonObject();
                if (!pattern.getAsJsonArray("ownerIds").contains(new JsonPrimitive(Long.parseLong(m.group(1))))) continue;
                pattern = pattern.deepCopy();
                pattern.remove("ownerIds");
                pattern.addProperty("patternUrl", baseUrl() + "/ws/resource/pattern/" + pattern.get("patternId") + "/download");
                patterns.add(pattern);
            }
            return patterns;
        }
        if (method.equals("POST") && path.equals("/ws/vidcons")) {
            list("vidcons").add(json);
            return message("ok");
        }
        if (method.equals("POST") && match("/ws/resource/product/log/event/?", path) != null) {
            // The answer is the new conversion event's own id (the "id" param is the product's).
            JsonObject event = fromParams(params);
            event.addProperty("eventId", "ce-" + nextId++);
            list("productEvents").add(event);
            return message(event.get("eventId").getAsString());
        }
        return error(404, "Not found", path);
    }

    private JsonElement login(Map<String, String> params, String path) {
        for (JsonElement e : list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("email").getAsString().equalsIgnoreCase(params.get("email"))
                    && user.get("password").getAsString().equals(params.get("password"))) {
                sessionUserId = user.get("id").getAsString();
                return publicUser(user);
            }
        }
        return error(401, "Wrong email or password", path);
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        answer.remove("enrolledCourseIds");
        answer.remove("wishlist");
        answer.remove("defaultPayment");
        return answer;
    }

    /** Register, lost password, cart, shipping address, payment and app rating; null when no path matches. */
    private JsonElement account(String method, String path, Map<String, String> params) {
        Matcher m;
        JsonObject session = sessionUserId == null ? null : find("users", "id", sessionUserId);
        if (method.equals("POST") && path.equals("/ws/resource/user/register")) {
            String email = params.get("email");
            if (email == null || !email.contains("@") || params.get("password") == null || params.get("password").isEmpty()) {
                return error(400, "Please enter an email and a password", path);
            }
            if (find("users", "email", email) != null) return error(409, "An account already exists for " + email, path);
            JsonObject user = new JsonObject();
            user.addProperty("id", nextId++);
            user.addProperty("email", email);
            user.addProperty("password", params.get("password"));
            user.addProperty("authToken", "tok-" + user.get("id").getAsString());
            user.addProperty("displayName", email.substring(0, email.indexOf('@')));
            user.addProperty("emailOptOut", Boolean.parseBoolean(params.get("emailOptOut")));
            user.addProperty("regType", params.get("regType"));
            user.addProperty("guestUser", false);
            user.addProperty("receivePush", true);
            user.add("enrolledCourseIds", new JsonArray());
            list("users").add(user);
            sessionUserId = user.get("id").getAsString();
            return publicUser(user);
        }
        if (method.equals("POST") && path.equals("/ws/resource/user/password")) {
            if (find("users", "email", params.get("email")) == null) return error(404, "No account for that email", path);
            JsonObject reset = new JsonObject();
            reset.addProperty("email", params.get("email"));
            reset.addProperty("requested", System.currentTimeMillis());
            list("passwordResets").add(reset);
            return message("A reset email was sent to " + params.get("email"));
        }
        if ((method.equals("GET") || method.equals("DELETE")) && (m = match("/ws/resource/user/(\\d+)/cart/items", path)) != null) {
            JsonObject cart = find("carts", "userId", m.group(1));
            if (cart == null) return error(404, "No such user", path);
            JsonArray items = cart.getAsJsonArray("items");
            if (method.equals("DELETE")) {
                JsonObject item = null;
                for (JsonElement e : items) {
                    if (e.getAsJsonObject().get("productFulfillmentId").getAsString().equals(params.get("productFulfillmentId"))) item = e.getAsJsonObject();
                }
                if (item == null) return error(404, "No such cart item", path);
                items.remove(item);
                return cartDetails(cart, false);
            }
            JsonObject details = cartDetails(cart, "course".equals(params.get("cartType")));
            // The app reads an empty cart from a 400.
            return details.getAsJsonArray("cartItems").size() == 0 ? error(400, "The cart is empty", path) : details;
        }
        if (match("/ws/resource/user/address/config/?", path) != null) {
            JsonObject config = state.getAsJsonObject("addressConfig");
            String country = params.get("selectedCountryCode");
            if (!config.getAsJsonObject("stateFieldDesc").has(country)) return error(404, "No such country", path);
            JsonObject answer = new JsonObject();
            answer.add("countries", config.get("countries"));
            JsonElement states = config.getAsJsonObject("states").get(country);
            answer.add("states", states != null ? states : new JsonArray());
            answer.add("stateFieldDesc", config.getAsJsonObject("stateFieldDesc").get(country));
            answer.addProperty("userCountryCode", country);
            return answer;
        }
        if (method.equals("POST") && (m = match("/ws/resource/user/(\\d+)/cart/shipping/address", path)) != null) {
            JsonObject cart = find("carts", "userId", m.group(1));
            if (cart == null) return error(404, "No such user", path);
            JsonObject config = state.getAsJsonObject("addressConfig");
            String country = params.get("countryCode");
            if (!config.getAsJsonObject("stateFieldDesc").has(country)) return error(400, "Unknown country", path);
            JsonArray states = config.getAsJsonObject("states").getAsJsonArray(country);
            boolean stateKnown = states == null;
            for (int i = 0; states != null && i < states.size(); i++) {
                stateKnown |= states.get(i).getAsJsonObject().get("name").getAsString().equals(params.get("stateProvince"));
            }
            if (!stateKnown) return error(400, "Unknown state for " + country, path);
            JsonObject address = new JsonObject();
            for (String key : new String[]{"firstName", "lastName", "address1", "address2", "city", "stateProvince", "postalCode", "countryCode"}) {
                address.addProperty(key, params.get(key));
            }
            cart.add("address", address);
            JsonObject shipping = new JsonObject();
            shipping.add("address", address);
            shipping.add("currencyCode", cart.get("currencyCode"));
            shipping.add("shippingRequired", cartDetails(cart, false).get("shippingRequired"));
            return shipping;
        }
        if (path.startsWith("/ws/resource/purchase/") || path.equals("/ws/resource/apprating")) {
            if (session == null) return error(401, "Please sign in", path);
        }
        if (path.equals("/ws/resource/purchase/default_payment")) {
            return session.has("defaultPayment") ? session.get("defaultPayment") : error(404, "No default payment", path);
        }
        if (path.equals("/ws/resource/purchase/braintree_token")) {
            return new JsonPrimitive("bt-" + sessionUserId + "-" + nextId++);
        }
        if (method.equals("POST") && path.equals("/ws/resource/purchase/payment")) {
            if (find("courses", "pfsId", params.get("pfsId")) == null) return error(404, "No such item for sale", path);
            // The billing service is a stand-in that never authorizes a charge: every payment is declined.
            JsonObject payment = fromParams(params);
            payment.addProperty("userId", Long.parseLong(sessionUserId));
            payment.addProperty("status", "declined");
            list("payments").add(payment);
            return error(402, "Your payment was declined.", path);
        }
        if (method.equals("POST") && path.equals("/ws/resource/apprating")) {
            int rating = Integer.parseInt(params.get("rating"));
            if (rating < 1 || rating > 5) return error(400, "A rating is 1 to 5 stars", path);
            session.addProperty("appRating", rating);
            return publicUser(session);
        }
        return null;
    }

    /** The cart (its courses alone, or all) with its charges: shipping at the seed's flat rate when a physical item is in it. */
    private JsonObject cartDetails(JsonObject cart, boolean coursesOnly) {
        double subTotal = 0, saved = 0;
        boolean shippingRequired = false;
        JsonArray items = new JsonArray();
        for (JsonElement e : cart.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (coursesOnly && !item.get("itemType").getAsString().equals("COURSE")) continue;
            items.add(item);
            int quantity = Integer.parseInt(item.get("quantity").getAsString());
            subTotal += item.get("productCostConv").getAsDouble() * quantity;
            saved += item.get("amountSavedConv").getAsDouble() * quantity;
            shippingRequired |= !item.get("itemType").getAsString().equals("COURSE");
        }
        double shipping = shippingRequired ? state.get("shippingRate").getAsDouble() : 0;
        JsonObject charges = new JsonObject();
        charges.addProperty("subTotalConv", Math.round(subTotal * 100) / 100.0);
        charges.addProperty("shippingChargeConv", shipping);
        charges.addProperty("savedTotalConv", Math.round(saved * 100) / 100.0);
        charges.addProperty("grandTotalConv", Math.round((subTotal + shipping) * 100) / 100.0);
        JsonObject details = new JsonObject();
        details.add("cartItems", items);
        details.add("cartChargePreview", charges);
        details.add("currencyCode", cart.get("currencyCode"));
        details.addProperty("shippingRequired", shippingRequired);
        return details;
    }

    private JsonElement note(String method, String courseId, Map<String, String> params, String path) {
        if (method.equals("GET")) return select("notes", "courseId", courseId);
        JsonObject note = method.equals("POST") ? null : find("notes", "id", params.get("noteId"));
        if (!method.equals("POST") && note == null) return error(404, "No such note", path);
        if (method.equals("DELETE")) {
            list("notes").remove(note);
            return message("deleted");
        }
        if (note == null) {
            note = fromParams(params);
            note.addProperty("courseId", Long.parseLong(courseId));
            JsonObject lecture = lectureOfChapter(params.get("chapterId"));
            if (lecture != null) note.add("lectureId", lecture.get("id"));
            note.addProperty("active", true);
            note.addProperty("created", System.currentTimeMillis());
            list("notes").add(note);
        } else {
            note.addProperty("text", params.get("text"));
        }
        note.addProperty("modified", System.currentTimeMillis());
        return note;
    }

    /** A discussion post or reply: its own post id, placed in the lecture and course of its chapter. */
    private JsonObject post(Map<String, String> params) {
        JsonObject post = fromParams(params);
        post.add("postId", post.get("id"));
        post.addProperty("createdDate", System.currentTimeMillis());
        // The author is the session's user, if any; without a picture of their own they get the default avatar.
        JsonObject author = sessionUserId == null ? null : find("users", "id", sessionUserId);
        if (author != null) {
            post.add("fromUserId", author.get("id"));
            post.add("fromUserName", author.get("displayName"));
        }
        boolean picture = author != null && author.has("imageUrl") && !author.get("imageUrl").isJsonNull();
        post.addProperty("fromUserImageUrl", picture ? author.get("imageUrl").getAsString() : baseUrl() + "/img/avatar.png");
        JsonObject lecture = lectureOfChapter(params.get("parentChapterId"));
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

    /**
     * One page of a gallery: courses, or the products of a galleryType (KITS, SUPPLIES). Every
     * other parameter but the paging and EXPLORE (newest first) must equal the item's filter of that
     * name; itemType=CATEGORY&itemId=n keeps the courses of category n.
     */
    private JsonElement gallery(Map<String, String> params) {
        String type = params.get("galleryType");
        java.util.List<JsonObject> found = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : list(type.equals("COURSES") ? "courses" : "products")) {
            JsonObject item = e.getAsJsonObject();
            boolean keep = type.equals("COURSES") || type.equals(item.get("galleryType").getAsString());
            for (Map.Entry<String, String> f : params.entrySet()) {
                if (f.getKey().matches("galleryType|itemType|itemId|pageFirstIndex|pageSize|EXPLORE")) continue;
                JsonElement v = item.has("filters") ? item.getAsJsonObject("filters").get(f.getKey()) : null;
                keep &= v != null && v.getAsString().equals(f.getValue());
            }
            if ("CATEGORY".equals(params.get("itemType"))) {
                boolean inCategory = false;
                for (JsonElement c : item.has("categories") ? item.getAsJsonArray("categories") : new JsonArray()) {
                    inCategory |= c.getAsJsonObject().get("id").getAsString().equals(params.get("itemId"));
                }
                keep &= inCategory;
            }
            if (keep) found.add(item);
        }
        if (params.containsKey("EXPLORE")) {
            java.util.Collections.sort(found, (a, b) -> Long.compare(b.has("created") ? b.get("created").getAsLong() : 0,
                    a.has("created") ? a.get("created").getAsLong() : 0));
        }
        int first = Integer.parseInt(params.get("pageFirstIndex")), size = Integer.parseInt(params.get("pageSize"));
        JsonObject answer = new JsonObject();
        JsonObject pagination = new JsonObject();
        pagination.addProperty("currentPage", first / size + 1);
        pagination.addProperty("lastPage", Math.max(1, (found.size() + size - 1) / size));
        pagination.addProperty("totalResults", found.size());
        pagination.addProperty("pageSize", size);
        answer.add("pagination", pagination);
        answer.add("filters", state.getAsJsonObject("galleryFilters").get(type));
        JsonArray items = new JsonArray();
        for (JsonObject item : found.subList(Math.min(first, found.size()), Math.min(first + size, found.size()))) items.add(item);
        answer.add("items", items);
        if ("CATEGORY".equals(params.get("itemType"))) answer.add("currentGallery", find("categories", "id", params.get("itemId")));
        if (first == 0 && params.containsKey("EXPLORE") && type.equals("COURSES")) answer.add("galleries", list("categories"));
        return answer;
    }

    private JsonObject reco(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        JsonArray tracking = new JsonArray();
        for (JsonElement e : items) {
            JsonObject info = new JsonObject();
            info.addProperty("itemId", e.getAsJsonObject().get("id").getAsLong());
            info.addProperty("type", e.getAsJsonObject().get("itemType").getAsInt() == 0 ? "COURSE" : "PFS");
            info.addProperty("recoConversionEventId", "reco-" + nextId++);
            tracking.add(info);
        }
        answer.add("itemRecoEventTrackingInformationList", tracking);
        return answer;
    }

    /** Wishlist entries are "productForSaleId:n", "pfsGroupId:n" or "bundleItemId:n". */
    private static boolean wished(JsonObject user, JsonObject item) {
        JsonArray wishlist = user.getAsJsonArray("wishlist");
        String key = item.has("pfsId") ? "productForSaleId:" + item.get("pfsId")
                : (item.get("itemType").getAsInt() == 2 ? "pfsGroupId:" : "productForSaleId:") + item.get("id");
        return wishlist.contains(new JsonPrimitive(key));
    }

    /** A pattern's PDF, for its owner named by userId (requests carry no session); false (a JSON error follows) otherwise. */
    private boolean patternFile(HttpExchange ex, String patternId, Map<String, String> params) throws IOException {
        JsonObject pattern = find("patterns", "patternId", patternId);
        JsonObject user = params.containsKey("userId") ? find("users", "id", params.get("userId")) : null;
        if (pattern == null || user == null || !pattern.getAsJsonArray("ownerIds").contains(user.get("id"))) return false;
        String text = "BT /F1 18 Tf 40 750 Td (" + pattern.get("name").getAsString() + ") Tj ET";
        String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Contents 4 0 R"
                + "/Resources<</Font<</F1<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>>>>>>>endobj\n"
                + "4 0 obj<</Length " + text.length() + ">>stream\n" + text + "\nendstream endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        byte[] out = pdf.getBytes(StandardCharsets.ISO_8859_1);
        ex.getResponseHeaders().set("Content-Type", "application/pdf");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
        return true;
    }

    private JsonObject fromParams(Map<String, String> params) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId++);
        for (Map.Entry<String, String> e : params.entrySet()) {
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

    /** The other entries of the list that share the item's value of the key. */
    private JsonArray others(String name, JsonObject item, String key) {
        JsonArray others = new JsonArray();
        for (JsonElement e : select(name, key, item.get(key).getAsString())) {
            if (!e.equals(item)) others.add(e);
        }
        return others;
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
