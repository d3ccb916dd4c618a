// Stand-in for the app's backend server, which is not to be had: the replacement server the tests run in-process.
package com.garnofen.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for the app's lost backend: a small HTTP server on localhost that keeps its data in
 * memory. Questions come from questions.json next to this class (on the classpath). Every answer
 * is JSON; every POST answers 200 with {"status": "S" or "F", "message"}. Row keys are the app's
 * SQLite column names. Run alone: java com.garnofen.server.PmpServer [port], default 8080.
 */
public final class PmpServer {

    /** Order of a question's fields in questions.json (the Paragraph is optional). */
    private static final String[] QUESTION_KEYS = {"ID", "Question", "Answer", "Option1", "Option2", "Option3",
            "Explanation", "Paragraph"};
    private static final String[] USER_LISTS = {"test_results", "question_bag", "mixed_bag", "wrong_answers",
            "quiz_taken_results"};

    private static HttpServer server;
    private static JSONObject data;
    private static final Random random = new Random();
    /** e-mail → {name, email, password, login_type} */
    private static final Map<String, JSONObject> users = new HashMap<>();
    /** e-mail → the OTP last issued to it */
    private static final Map<String, String> otps = new HashMap<>();
    /** e-mail → {USER_LISTS key → rows} */
    private static final Map<String, JSONObject> userData = new HashMap<>();
    /** "purchases", "reports", "login_events", "guest_bags" → records as posted */
    private static final Map<String, JSONArray> records = new HashMap<>();
    private static int deviceCount;

    private PmpServer() {
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[PmpServer] listening on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts with an empty store on the given port of the loopback address. */
    public static synchronized void start(int port) throws Exception {
        stop();
        users.clear();
        otps.clear();
        userData.clear();
        records.clear();
        deviceCount = 0;
        InputStream in = PmpServer.class.getResourceAsStream("questions.json");
        data = new JSONObject(new String(readAll(in), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", PmpServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The OTP last issued to this e-mail (the server sends no mail; it logs the OTP instead). */
    public static synchronized String lastOtp(String email) {
        return otps.get(email);
    }

    /** What was posted under "purchases", "reports", "login_events" or "guest_bags". */
    public static synchronized JSONArray stored(String kind) {
        return list(kind);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JSONObject out;
        try {
            String text = new String(readAll(exchange.getRequestBody()), "UTF-8").trim();
            Object body = text.isEmpty() ? new JSONObject() : new JSONTokener(text).nextValue();
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            synchronized (PmpServer.class) {
                out = route(exchange.getRequestURI().getPath().substring("/api/".length()), query, body);
            }
        } catch (Exception e) {
            out = reply("F", "Bad request: " + e.getMessage());
        }
        int status = out == null ? 404 : 200;
        byte[] bytes = (out == null ? reply("F", "Unknown endpoint") : out).toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static JSONObject route(String path, Map<String, String> query, Object body) throws Exception {
        JSONObject in = body instanceof JSONObject ? (JSONObject) body : new JSONObject();
        String email = in.optString("email").trim();
        JSONObject user = users.get(email);
        switch (path) {
            case "login":
                return user != null && !in.optString("password").isEmpty()
                        && in.optString("password").equals(user.optString("password"))
                        ? reply("S", "Welcome back, " + user.optString("name") + "!")
                        : reply("F", "Invalid e-mail or password.");
            case "get_otp":
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return reply("F", "Please enter a valid e-mail address.");
                }
                if (user != null) {
                    return reply("F", "This e-mail is already registered. Please log in.");
                }
                String otp = String.format("%06d", random.nextInt(1000000));
                otps.put(email, otp);
                System.out.println("[PmpServer] OTP for " + email + ": " + otp);
                return reply("S", "An OTP has been sent to " + email + ".");
            case "register":
                return register(in, email, user);
            case "reset_password":
                if (user == null) {
                    return reply("F", "No account is registered with this e-mail.");
                }
                System.out.println("[PmpServer] password reset requested for " + email);
                return reply("S", "Password reset instructions have been sent to " + email + ".");
            case "user_report":
                return saveSession(in, email);
            case "question_bag":
            case "mixed_bag":
                list("guest_bags").put(in.put("bag", path));
                return reply("S", "Answers saved.");
            case "quiz_taken":
                add(data(email), "quiz_taken_results", in);
                return reply("S", "Progress saved.");
            case "wrong_answer":
                addWrongAnswers(data(email), (JSONArray) body);
                return reply("S", "Wrong answers saved.");
            case "report_question":
                list("reports").put(in);
                return reply("S", "Thanks for reporting.");
            case "login_event":
                String deviceId = in.optString("deviceId");
                if (deviceId.isEmpty()) {
                    deviceId = "PMP-DEVICE-" + (++deviceCount);
                }
                list("login_events").put(in.put("deviceId", deviceId));
                return reply("S", "Event recorded.").put("deviceId", deviceId);
            case "save_purchase":
                list("purchases").put(in);
                return reply("S", "Purchase saved.");
            case "user_data":
                if (user == null) {
                    return reply("F", "Unknown user.");
                }
                JSONObject lists = data(email);
                JSONObject answer = reply("S", "User data.");
                for (String key : USER_LISTS) {
                    answer.put(key, lists.getJSONArray(key));
                }
                return answer;
            case "leaderboard":
                return leaderboard(query.containsKey("email") ? query.get("email") : "");
            case "questions":
                JSONObject tables = new JSONObject();
                JSONArray all = new JSONArray();
                JSONObject categories = data.getJSONObject("tables");
                for (Iterator<String> names = categories.keys(); names.hasNext(); ) {
                    String table = names.next();
                    JSONArray rows = questions(categories.getJSONArray(table), -1);
                    tables.put(table, rows);
                    for (int i = 0; i < rows.length(); i++) {
                        all.put(rows.get(i));
                    }
                }
                // The real-exam pool is every category's questions.
                return reply("S", "Question bank.").put("tables", tables.put("tbl_questions", all));
            case "quick_ten":
                // The first ten are free (reviewed 1); the rest stay locked until a review unlocks them.
                return reply("S", "Quick ten.").put("questions", questions(data.getJSONArray("quick_ten"), 10));
            case "question_of_the_day":
                JSONArray pool = questions(data.getJSONArray("question_of_the_day"), -1);
                String date = query.containsKey("date") ? query.get("date") : "";
                return reply("S", "Question of the day.")
                        .put("question", pool.get((date.hashCode() & 0x7fffffff) % pool.length()));
            default:
                return null;
        }
    }

    private static JSONObject register(JSONObject in, String email, JSONObject user) throws Exception {
        String loginType = in.optString("login_type", "Email");
        if (!"Email".equals(loginType)) {
            // Facebook and Google: the provider vouches for the e-mail, so the first sign-in
            // registers the account and later ones log in.
            if (email.isEmpty()) {
                return reply("F", "The account has no e-mail address.");
            }
            if (user == null) {
                users.put(email, in);
            }
            return reply("S", "Welcome, " + users.get(email).optString("name") + "!");
        }
        if (user != null) {
            return reply("F", "This e-mail is already registered. Please log in.");
        }
        if (otps.get(email) == null || !otps.get(email).equals(in.optString("otp").trim())) {
            return reply("F", "Invalid OTP. Please check the code and try again.");
        }
        otps.remove(email);
        users.put(email, in);
        return reply("S", "Registration successful. Welcome, " + in.optString("name") + "!");
    }

    /**
     * A finished quiz: the result gets the next ID, and its answered questions are linked to it,
     * in mixed_bag for a "Mixed Bag" result and in question_bag otherwise.
     */
    private static JSONObject saveSession(JSONObject in, String email) throws Exception {
        JSONObject result = in.optJSONObject("result");
        if (email.isEmpty() || result == null) {
            return reply("F", "The session has no user or no result.");
        }
        JSONObject lists = data(email);
        int resultId = add(lists, "test_results", result);
        boolean mixed = "Mixed Bag".equalsIgnoreCase(result.optString("TestName"));
        JSONArray bag = in.optJSONArray("bag");
        for (int i = 0; bag != null && i < bag.length(); i++) {
            add(lists, mixed ? "mixed_bag" : "question_bag", bag.getJSONObject(i)
                    .put(mixed ? "MixedBagIdResult" : "QuestionBagIdResult", resultId));
        }
        if (in.optJSONObject("quiz_taken") != null) {
            add(lists, "quiz_taken_results", in.getJSONObject("quiz_taken"));
        }
        addWrongAnswers(lists, in.optJSONArray("wrong_answers"));
        return reply("S", "Result saved.");
    }

    /** Adds to the count of a question already answered wrongly, or stores a new row. */
    private static void addWrongAnswers(JSONObject lists, JSONArray wrong) throws Exception {
        JSONArray rows = lists.getJSONArray("wrong_answers");
        for (int i = 0; wrong != null && i < wrong.length(); i++) {
            JSONObject w = wrong.getJSONObject(i);
            JSONObject found = null;
            for (int j = 0; j < rows.length(); j++) {
                JSONObject row = rows.getJSONObject(j);
                if (row.optString("TestName").equals(w.optString("TestName"))
                        && row.optString("QuestionId").equals(w.optString("QuestionId"))) {
                    found = row;
                }
            }
            if (found == null) {
                add(lists, "wrong_answers", w.put("Count", w.optInt("Count", 1)));
            } else {
                found.put("Count", found.optInt("Count") + w.optInt("Count", 1));
            }
        }
    }

    /**
     * Users ranked by their average score, then by less total time. A guest (no known e-mail)
     * is asked to log in.
     */
    private static JSONObject leaderboard(String email) throws Exception {
        if (!users.containsKey(email)) {
            return new JSONObject().put("status", "F").put("errorMessage", "Please Login to see the leaderboard.")
                    .put("top_10", new JSONArray());
        }
        List<JSONObject> ranking = new ArrayList<>();
        for (Map.Entry<String, JSONObject> entry : userData.entrySet()) {
            JSONArray results = entry.getValue().getJSONArray("test_results");
            if (results.length() == 0 || !users.containsKey(entry.getKey())) {
                continue;
            }
            int total = 0;
            int seconds = 0;
            for (int i = 0; i < results.length(); i++) {
                total += results.getJSONObject(i).optInt("Score");
                seconds += results.getJSONObject(i).optInt("timeTaken");
            }
            ranking.add(new JSONObject().put("email", entry.getKey())
                    .put("name", users.get(entry.getKey()).optString("name"))
                    .put("score", total / results.length()).put("seconds", seconds));
        }
        ranking.sort((a, b) -> a.optInt("score") != b.optInt("score") ? b.optInt("score") - a.optInt("score")
                : a.optInt("seconds") - b.optInt("seconds"));
        JSONArray top = new JSONArray();
        JSONArray own = new JSONArray();
        for (int i = 0; i < ranking.size(); i++) {
            JSONObject row = ranking.get(i);
            int seconds = row.optInt("seconds");
            row.put("rank", i + 1).put("time", String.format("%d:%02d", seconds / 60, seconds % 60));
            if (i < 10) {
                top.put(row);
            }
            if (row.optString("email").equals(email)) {
                own.put(row);
            }
        }
        return new JSONObject().put("status", top.length() > 0 ? "S" : "F")
                .put("errorMessage", top.length() > 0 ? "" : "No scores yet. Finish a quiz to appear here.")
                .put("top_10", top).put("user_rank", own);
    }

    /**
     * Question rows with every column: the file's arrays keyed by QUESTION_KEYS, plus the shared
     * reference, no image and Used "N". With free >= 0, rows past the first free are locked
     * (reviewed 0).
     */
    private static JSONArray questions(JSONArray source, int free) throws Exception {
        JSONArray rows = new JSONArray();
        JSONObject reference = data.getJSONObject("reference");
        for (int i = 0; i < source.length(); i++) {
            JSONArray fields = source.getJSONArray(i);
            JSONObject row = new JSONObject(reference.toString()).put("ImageName", "").put("Paragraph", "")
                    .put("Used", "N");
            for (int k = 0; k < fields.length(); k++) {
                row.put(QUESTION_KEYS[k], fields.get(k));
            }
            if (free >= 0) {
                row.put("reviewed", i < free ? 1 : 0);
            }
            rows.put(row);
        }
        return rows;
    }

    /** Stores a row with the next ID of its list and returns that ID. */
    private static int add(JSONObject lists, String key, JSONObject row) throws Exception {
        JSONArray rows = lists.getJSONArray(key);
        int id = rows.length() + 1;
        row.remove("email");
        rows.put(row.put("ID", id));
        return id;
    }

    private static JSONObject data(String email) throws Exception {
        if (!userData.containsKey(email)) {
            JSONObject lists = new JSONObject();
            for (String key : USER_LISTS) {
                lists.put(key, new JSONArray());
            }
            userData.put(email, lists);
        }
        return userData.get(email);
    }

    private static JSONArray list(String kind) {
        if (!records.containsKey(kind)) {
            records.put(kind, new JSONArray());
        }
        return records.get(kind);
    }

    private static JSONObject reply(String status, String message) {
        Map<String, String> fields = new HashMap<>();
        fields.put("status", status);
        fields.put("message", message);
        return new JSONObject(fields);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
