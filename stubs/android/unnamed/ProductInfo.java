// Stand-in for the anjlab billing library's SkuDetails: a product's store listing.
package unnamed;

public class ProductInfo {

    public final String productId;
    public final String title;
    public final String priceText;
    public final String currency;

    public ProductInfo(String productId, String title, String priceText, String currency) {
        this.productId = productId;
        this.title = title;
        this.priceText = priceText;
        this.currency = currency;
    }
}
