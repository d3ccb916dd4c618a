// Stand-in for the Facebook SDK's LoginResult.
package unnamed;

public class LoginResult {

    private final AccessToken accessToken;

    /**
     * Holds only the token; Facebook's LoginResult also carries the granted and denied
     * permissions.
     */
    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
