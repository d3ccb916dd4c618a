// Stand-in for the anjlab billing library's TransactionDetails: the details of a purchase (the app reads none).
package unnamed;

/**
 * Empty here; the library's class carries the purchase's details.
 */
public class TransactionDetails {
}
