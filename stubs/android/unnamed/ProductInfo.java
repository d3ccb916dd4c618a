// Stand-in for the anjlab billing library's SkuDetails: a product's store listing.
package unnamed;

public class ProductInfo {

    public String title;
    public String priceText;
    public String currency;
}
