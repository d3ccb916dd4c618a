package unnamed;

/**
 * A server answer: the HTTP status and the body, which for a non-2xx status is the error body.
 */
public class HttpResponse {

    private final int statusCode;
    private final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Read this only together with getStatusCode(), because success and error bodies share this
     * field.
     */
    public String getBody() {
        return body;
    }
}
