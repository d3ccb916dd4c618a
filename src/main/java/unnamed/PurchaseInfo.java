/*
 * Holds the six purchase fields as text, filled through setters, and turns them into the request
 * JSON on demand.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The record of a premium purchase that SavePurchaseTask posts.
 */
public class PurchaseInfo {

    private String appName;
    private String price;
    private String currency;
    private String productTitle;
    private String purchaseDate;
    private String store;

    /** {"appName", "price", "currency", "productTitle", "purchaseDate", "store"} */
    public JSONObject toJson() {
        // JsonBody keeps the keys in this order through a LinkedHashMap; values pair with keys by
        // position, so a key and its field must be added together.
        return JsonBody.of("appName", appName, "price", price, "currency", currency,
                "productTitle", productTitle, "purchaseDate", purchaseDate, "store", store);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setStore(String store) {
        this.store = store;
    }
}
