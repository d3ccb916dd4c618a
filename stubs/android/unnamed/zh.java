// Stand-in for the Crashlytics kit (minified name zh): the crash-reporting kit handed to or1.a.
package unnamed;

public class zh {
}
