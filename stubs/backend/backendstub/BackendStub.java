// Stands for the app's backend (every Utils.WebServices call, and the public photo feed that
// Utils.PhotoApi reads): a small working replacement for runs and tests on this machine, written
// from the app's callers only; it is not rebuilt from any real backend. State lives in memory; the
// fixed content is backend-data.json (on the class path).
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The backend stand-in: {@code BackendStub.start()} serves on 127.0.0.1 and a free port; point the
 * app at {@link #baseUrl()} with the system property "alwayspositive.backend". Calls are answered
 * by the last segment of the path (e.g. /c1/love-status/api/Login) with HTTP 200 and
 * {"status": 200, "message": ..., "data": ...} on success, another status and a message otherwise.
 */
public class BackendStub {

    static final String LIST_OK = "List Get successfully!";
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Per task: the word in its JSON names and its enable flag's name. */
    static final Map<String, String[]> TASK_KEYS = Map.of(
            "install", new String[]{"click", "is_adsclick_enable"},
            "video", new String[]{"video", "is_video_enable"},
            "impression", new String[]{"impression", "is_impression_enable"});

    static class User {
        String id, name, mobile, password, pin, referralCode, parentId, transferNumber;
        int totalPoint, currentPoint, pendingPoint, withdrawnPoint;
        LocalDate day = LocalDate.now();
        final Map<String, Integer> todayCounts = new HashMap<>();
        final Set<String> packages = new HashSet<>();
        final Set<LocalDate> checkIns = new HashSet<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final List<Map<String, Object>> questions = new ArrayList<>();

        int today(String task) {
            if (!day.equals(LocalDate.now())) {
                day = LocalDate.now();
                todayCounts.clear();
            }
            return todayCounts.getOrDefault(task, 0);
        }
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private final JsonObject content;
    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextUserId = 1;
    private int nextTransaction = 1;

    private BackendStub() throws IOException {
        try (Reader reader = new InputStreamReader(BackendStub.class.getResourceAsStream("/backend-data.json"), UTF_8)) {
            content = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a new stand-in with empty state on a free loopback port. */
    public static BackendStub start() {
        try {
            BackendStub stub = new BackendStub();
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The fixed content as read from backend-data.json; a test may change it. */
    public JsonObject content() {
        return content;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            int code = 200;
            String type = "application/json; charset=utf-8";
            byte[] body;
            if (path.startsWith("/images/") && name.endsWith(".png")) {
                type = "image/png";
                body = png(name);
            } else if (path.equals("/terms") || path.equals("/privacy")) {
                type = "text/html; charset=utf-8";
                body = content.getAsJsonObject("documents").get(name).getAsString().getBytes(UTF_8);
            } else if (path.equals("/photos")) {
                List<String> photos = new ArrayList<>();
                content.getAsJsonArray("photos").forEach(p -> photos.add(url(p.getAsString())));
                body = gson.toJson(obj("photos", photos)).getBytes(UTF_8);
            } else {
                Map<String, Object> reply;
                try {
                    reply = answer(name, form(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
                } catch (RuntimeException e) {
                    reply = reply(500, "Server error: " + e);
                }
                if (reply == null) {
                    code = 404;
                    reply = reply(404, "Unknown call " + name);
                }
                body = gson.toJson(reply).getBytes(UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> answer(String call, Map<String, String> f) {
        switch (call) {
            case "GGetLanguage":
                return ok(LIST_OK, content.get("languages"));
            case "GetTandC":
                return ok("Settings Get successfully!", content.get("settings"));
            case "GetAbout": case "GetShare": case "GetTerms": case "GetPrivacy": case "GetInstall": case "GetImpress": {
                // A page the data file does not hold is an empty list.
                JsonElement page = content.getAsJsonObject("pages").get(call);
                return ok(LIST_OK, page == null ? List.of() : List.of(obj("description", url(page.getAsString()))));
            }
            case "GetCategory": {
                List<Object> list = new ArrayList<>();
                content.getAsJsonArray("categories").forEach(c -> list.add(obj("id", c.getAsJsonObject().get("id").getAsInt(),
                        "title", c.getAsJsonObject().get("title").getAsString())));
                return ok(LIST_OK, list);
            }
            case "GetHome": {
                List<Object> list = new ArrayList<>();
                content.getAsJsonArray("categories").forEach(c -> list.add(infoData(c.getAsJsonObject())));
                Map<String, Object> reply = ok(listMessage(), list);
                reply.put("related", List.of());
                return reply;
            }
            case "GGetInfolist": {
                JsonObject category = category(f.get("id"));
                if (category == null) {
                    return reply(404, "Category not found");
                }
                List<Object> related = new ArrayList<>();
                category.getAsJsonArray("related").forEach(id -> {
                    JsonObject r = category(id.getAsString());
                    related.add(obj("id", r.get("id").getAsInt(), "title", r.get("title").getAsString()));
                });
                Map<String, Object> reply = ok(listMessage(), List.of(infoData(category)));
                reply.put("related", related);
                return reply;
            }
            case "GetFAQ":
                return ok(LIST_OK, content.get("faq"));
            case "GetWalletType": {
                List<Object> list = new ArrayList<>();
                content.getAsJsonArray("wallet_types").forEach(w -> {
                    JsonObject type = w.getAsJsonObject().deepCopy();
                    type.addProperty("app_icon", url(type.get("app_icon").getAsString()));
                    list.add(type);
                });
                return ok(LIST_OK, list);
            }
            case "Register":
                return register(f);
            case "Login": {
                User u = byMobile(f.getOrDefault("mobile_no", ""));
                if (u == null || !u.password.equals(f.get("password"))) {
                    return reply(401, "Invalid mobile number or password");
                }
                return ok("Login successfully!", account(u));
            }
            case "forgotPassword": {
                User u = byMobile(f.getOrDefault("mobile_no", ""));
                if (u == null) {
                    return reply(404, "Mobile number is not registered");
                }
                return ok("User found", obj("user_id", u.id));
            }
            default:
                break;
        }
        if (!List.of("resetPassword", "GetWallet", "installApp", "video", "impression", "callUpdateNumber",
                "transgerRequest", "GetHistory", "GetFriends", "SendHelp", "GetHelp").contains(call)) {
            return null;
        }
        User u = users.get(f.containsKey("user_id") ? f.get("user_id") : f.getOrDefault("id", ""));
        if (u == null) {
            return reply(404, "User not found");
        }
        switch (call) {
            case "resetPassword":
                if (f.getOrDefault("password", "").isEmpty()) {
                    return reply(400, "Enter Password");
                }
                u.password = f.get("password");
                return reply(200, "Password reset successfully");
            case "GetWallet":
                return ok("Wallet Get successfully!", wallet(u));
            case "installApp":
                return reward(u, "install", f.getOrDefault("package_name", ""));
            case "video":
                return reward(u, "video", null);
            case "impression":
                return reward(u, "impression", null);
            case "callUpdateNumber":
                if (f.getOrDefault("transfer_mobile_no", "").isEmpty()) {
                    return reply(400, "Enter Value");
                }
                u.transferNumber = f.get("transfer_mobile_no");
                return reply(200, "Number updated successfully");
            case "transgerRequest":
                return withdraw(u, f);
            case "GetHistory":
                // As with help below, a user with no withdrawal gets no data list.
                return u.withdrawals.isEmpty() ? reply(200, "No history found") : ok(LIST_OK, u.withdrawals);
            case "GetFriends": {
                List<Object> friends = new ArrayList<>();
                for (User friend : users.values()) {
                    if (u.id.equals(friend.parentId)) {
                        friends.add(obj("name", friend.name, "mobile_no", friend.mobile, "status", "Active"));
                    }
                }
                return ok(LIST_OK, friends);
            }
            case "SendHelp":
                if (f.getOrDefault("title", "").isEmpty() || f.getOrDefault("question", "").isEmpty()) {
                    return reply(400, "Enter Proper Data");
                }
                u.questions.add(0, obj("title", f.get("title"), "question", f.get("question"), "answer", "",
                        "question_date", LocalDateTime.now().format(DATE_TIME), "status", "Pending"));
                return reply(200, "Question sent successfully");
            default:
                // A user who has asked nothing gets no data list.
                return u.questions.isEmpty() ? reply(200, "No help found") : ok(LIST_OK, u.questions);
        }
    }

    private Map<String, Object> register(Map<String, String> f) {
        String name = f.getOrDefault("name", ""), mobile = f.getOrDefault("mobile_no", "");
        String password = f.getOrDefault("password", ""), code = f.getOrDefault("referral_code", "").trim();
        JsonObject settings = content.getAsJsonObject("settings");
        if (name.isEmpty() || password.isEmpty()) {
            return reply(400, "Enter all details");
        }
        if (mobile.length() != 10) {
            return reply(400, "Invalid Mobile Number.");
        }
        if (byMobile(mobile) != null) {
            return reply(409, "Mobile number already registered");
        }
        User parent = null;
        for (User other : users.values()) {
            if (other.pin.equals(code)) {
                parent = other;
            }
        }
        if (!code.isEmpty() && parent == null) {
            return reply(404, "Invalid Refer Code");
        }
        if (code.isEmpty() && settings.get("is_refer_code").getAsString().equals("enable")) {
            return reply(400, "Enter Refer Code.");
        }
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.name = name;
        u.mobile = mobile;
        u.password = password;
        do {
            u.pin = String.format("%06d", random.nextInt(1000000));
        } while (byPin(u.pin) != null);
        u.referralCode = "AP" + u.pin;
        if (parent != null) {
            u.parentId = parent.id;
            int points = Integer.parseInt(settings.get("referral_point").getAsString());
            parent.totalPoint += points;
            parent.currentPoint += points;
        }
        users.put(u.id, u);
        return ok("Registration successfully!", account(u));
    }

    /** The install, video and impression rewards: up to the task's total a day, install once per package. */
    private Map<String, Object> reward(User u, String task, String packageName) {
        JsonObject t = content.getAsJsonObject("tasks").getAsJsonObject(task);
        String[] keys = TASK_KEYS.get(task);
        if (u.today(task) >= t.get("total").getAsInt()) {
            return reply(400, "Your tasks for today is over for this option");
        }
        if (packageName != null && (packageName.isEmpty() || u.packages.contains(packageName))) {
            return reply(409, packageName.isEmpty() ? "Package name missing" : "This application is already claimed");
        }
        if (packageName != null) {
            u.packages.add(packageName);
        }
        u.todayCounts.put(task, u.today(task) + 1);
        u.totalPoint += t.get("points").getAsInt();
        u.currentPoint += t.get("points").getAsInt();
        if (task.equals("video")) {
            u.checkIns.add(LocalDate.now());
        }
        Map<String, Object> data = obj("total_" + keys[0], t.get("total").getAsString(), "today_" + keys[0], u.today(task),
                "balance", String.valueOf(u.currentPoint), keys[1], flag(u, task));
        Map<String, Object> reply = reply(200, "Points added successfully");
        reply.put(task.equals("impression") ? "impression_data" : "data", data);
        return reply;
    }

    private Map<String, Object> withdraw(User u, Map<String, String> f) {
        JsonObject type = null;
        for (JsonElement w : content.getAsJsonArray("wallet_types")) {
            if (w.getAsJsonObject().get("id").getAsString().equals(f.get("transfers_type_id"))) {
                type = w.getAsJsonObject();
            }
        }
        if (type == null) {
            return reply(404, "Wallet type not found");
        }
        int points;
        try {
            points = Integer.parseInt(f.getOrDefault("point", "").trim());
        } catch (NumberFormatException e) {
            return reply(400, "Enter Proper Value");
        }
        if (f.getOrDefault("mobile_no", "").isEmpty()) {
            return reply(400, "Enter Proper Value");
        }
        if (points < type.get("min_point").getAsInt()) {
            return reply(400, "Minimun Value is " + type.get("min_point").getAsInt());
        }
        if (points > type.get("max_point").getAsInt()) {
            return reply(400, "Maximum Value is " + type.get("max_point").getAsInt());
        }
        if (points > u.currentPoint) {
            return reply(400, "You do not have enough points");
        }
        u.currentPoint -= points;
        u.pendingPoint += points;
        u.withdrawals.add(0, obj("transaction_id", String.format("TXN%06d", nextTransaction++),
                "wallet", type.get("name").getAsString(), "mobile_no", f.get("mobile_no"), "point", String.valueOf(points),
                "amount", f.get("amount"), "charge_amount", f.get("charge_amount"), "status", "Pending", "reason", "",
                "request_date", LocalDateTime.now().format(DATE_TIME)));
        return reply(200, "Request sent successfully");
    }

    private Map<String, Object> wallet(User u) {
        JsonObject tasks = content.getAsJsonObject("tasks");
        Map<String, Object> task = new LinkedHashMap<>();
        for (String name : List.of("install", "video", "impression")) {
            String[] keys = TASK_KEYS.get(name);
            task.put("total_" + keys[0], tasks.getAsJsonObject(name).get("total").getAsString());
            task.put("today_" + keys[0], u.today(name));
            task.put(keys[1], flag(u, name));
        }
        task.put("total_days_check_in", tasks.get("check_in_days").getAsString());
        task.put("total_days_checked_in", u.checkIns.size());
        return obj("task", task,
                "wallet", obj("total_point", String.valueOf(u.totalPoint), "pending_withdrawal", u.pendingPoint,
                        "total_withdrawal", u.withdrawnPoint, "current_point", u.currentPoint),
                "profle", obj("status", "1"));
    }

    private String flag(User u, String task) {
        return u.today(task) >= content.getAsJsonObject("tasks").getAsJsonObject(task).get("total").getAsInt() ? "disable" : "enable";
    }

    private Map<String, Object> account(User u) {
        return obj("user_id", u.id, "name", u.name, "mobile_no", u.mobile, "referral_code", u.referralCode,
                "my_pin", u.pin, "parent_id", u.parentId, "status", "1", "balance", String.valueOf(u.currentPoint),
                "transfer_mobile_no", u.transferNumber);
    }

    /** The message of the item lists (Home, a category); a test may set another as "list_message". */
    private String listMessage() {
        return content.has("list_message") ? content.get("list_message").getAsString() : LIST_OK;
    }

    private Map<String, Object> infoData(JsonObject category) {
        List<Object> items = new ArrayList<>();
        category.getAsJsonArray("items").forEach(i -> items.add(obj("type", i.getAsJsonObject().get("type").getAsString(),
                "description", url(i.getAsJsonObject().get("description").getAsString()))));
        return obj("category_title", category.get("title").getAsString(), "sub_content", items);
    }

    private JsonObject category(String id) {
        for (JsonElement c : content.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private User byPin(String pin) {
        for (User u : users.values()) {
            if (u.pin.equals(pin)) {
                return u;
            }
        }
        return null;
    }

    /** Paths in the data file ("/images/...") become absolute URLs on this server. */
    private String url(String value) {
        return value.startsWith("/") ? baseUrl() + value : value;
    }

    private static Map<String, Object> reply(int status, String message) {
        return obj("status", status, "message", message);
    }

    private static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> reply = reply(200, message);
        reply.put("data", data);
        return reply;
    }

    /** A JSON object from name/value pairs; null values are left out. */
    private static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                map.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return map;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        return form;
    }

    /** A small solid PNG whose colour comes from the file name. */
    static byte[] png(String name) {
        int size = 48, rgb = name.hashCode() | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(zipped)) {
            deflater.write(raw.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(UTF_8));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
