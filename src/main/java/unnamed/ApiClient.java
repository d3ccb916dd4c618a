/*
 * Builds and sends one HTTP request to the app's server. The static factories turn an endpoint
 * path into a full address through ApiConfig.url and attach a JSON body, execute sends it and
 * reads the whole answer as text, and call adds the app's success test on top. A client built with
 * the public constructor sends no body.
 */
package unnamed;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the server over HttpURLConnection, with an optional JSON body. It blocks, so it
 * runs in a background task.
 */
public class ApiClient {

    public enum HttpMethod {GET, POST}

    private final String url;
    /**
     * Null means no body is written; only post sets it.
     */
    private String body;

    public ApiClient(String url) {
        this.url = url;
    }

    static ApiClient post(String path, String json) {
        ApiClient client = new ApiClient(ApiConfig.url(path));
        client.body = json;
        return client;
    }

    /** A JSON object body from key, value pairs. */
    static ApiClient postFields(String path, String... keysAndValues) {
        // The cast hands the strings to JsonBody.of as its argument list, so they are read as
        // alternating keys and values.
        return post(path, JsonBody.of((Object[]) keysAndValues).toString());
    }

    public static ApiClient createLoginRequest(String email, String password) {
        return postFields("api/login", "email", email, "password", password);
    }

    /** A social sign-in registers the account on first use and logs it in afterwards. */
    public static ApiClient loginRequest(String name, String email, String password, String loginType, String otp) {
        return register(name, email, password, loginType, otp);
    }

    public static ApiClient register(String name, String email, String password, String loginType, String otp) {
        return postFields("api/register", "name", name, "email", email, "password", password,
                "login_type", loginType, "otp", otp);
    }

    public static ApiClient getOtp(String email) {
        return postFields("api/get_otp", "email", email);
    }

    public static ApiClient resetPassword(String email) {
        return postFields("api/reset_password", "email", email);
    }

    public static ApiClient userReportRequest(String json) {
        return post("api/user_report", json);
    }

    public static ApiClient mixedBagRequest(String json) {
        return post("api/mixed_bag", json);
    }

    public static ApiClient questionBagRequest(String json) {
        return post("api/question_bag", json);
    }

    public static ApiClient quizTakenRequest(String json) {
        return post("api/quiz_taken", json);
    }

    public static ApiClient wrongAnswerRequest(String json) {
        return post("api/wrong_answer", json);
    }

    public static ApiClient reportQuestionRequest(String json) {
        return post("api/report_question", json);
    }

    /** The body is returned for every status; a non-2xx answer is not thrown. */
    public HttpResponse execute(HttpMethod method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method.name());
            // Up to 15 seconds to connect and 30 to wait for data; exceeding either throws an
            // IOException out of execute.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                // The body is encoded as UTF-8 to match the charset declared in Content-Type.
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // Any 2xx code, such as 200 or 204, reads the normal stream; other codes read the
            // error stream, which can be null, and then the body is empty.
            InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    text.write(buffer, 0, n);
                }
                in.close();
            }
            return new HttpResponse(status, text.toString("UTF-8"));
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            connection.disconnect();
        }
    }

    /** The answer's JSON when the status is 200 and its "status" is "S"; otherwise null. */
    static JSONObject call(ApiClient client, HttpMethod method) throws Exception {
        HttpResponse response = client.execute(method);
        // Only exactly 200 passes; a 201 or any error status gives null, just like a refused
        // request.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        // A body that is not a JSON object throws a JSONException to the caller instead of
        // returning null.
        JSONObject json = new JSONObject(response.getBody());
        return "S".equals(json.optString("status")) ? json : null;
    }
}
