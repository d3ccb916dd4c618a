// Stand-in for Google Play services' ApiException: a failed call with its status code.
package unnamed;

public class ApiException extends Exception {

    private final int statusCode;

    /**
     * Takes a bare code, where the Play services class takes a Status.
     */
    public ApiException(int statusCode) {
        super(statusCode + ": sign-in failed");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
