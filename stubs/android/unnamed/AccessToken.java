// Stand-in for the Facebook SDK's AccessToken: here it carries the signed-in account itself (name, e-mail).
package unnamed;

public class AccessToken {

    /**
     * Facebook's AccessToken holds no name or e-mail; this stub does.
     */
    final String name;
    final String email;

    AccessToken(String name, String email) {
        this.name = name;
        this.email = email;
    }
}
