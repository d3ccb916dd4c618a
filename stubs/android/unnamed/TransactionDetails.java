// Stand-in for the anjlab billing library's TransactionDetails: the product a purchase was for.
package unnamed;

public class TransactionDetails {

    public final String productId;

    public TransactionDetails(String productId) {
        this.productId = productId;
    }
}
