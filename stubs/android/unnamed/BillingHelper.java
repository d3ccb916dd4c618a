// Stand-in for the anjlab billing library's BillingProcessor: answers unpaid; nothing is owned or can be bought unless a test marks it owned.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingHelper {

    /** IBillingHandler's purchase half. */
    public interface Callback extends BillingListener {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();
    }

    /** Request code of the purchase flow (the library's PURCHASE_FLOW_REQUEST_CODE). */
    public static final int PURCHASE_FLOW_REQUEST_CODE = 32459;
    /** Action of the purchase intent; no screen answers it, the result comes back through onActivityResult. */
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String EXTRA_PRODUCT_ID = "productId";
    /** The library's BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE. */
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int NOT_INITIALIZED = 101;

    private static final Set<String> owned = new HashSet<>();

    private final Callback handler;
    private boolean initialized;
    private String purchasing;

    /**
     * Context and license key are ignored; the library uses the key to check purchase signatures.
     */
    public BillingHelper(Context context, String licenseKey, Callback handler) {
        this.handler = handler;
    }

    /** Tests only: the next answers count productId as owned (in memory). */
    public static void markOwnedForTest(String productId) {
        owned.add(productId);
    }

    /** Tests only: nothing is owned again. */
    public static void resetForTest() {
        owned.clear();
    }

    public static boolean isAvailable(Context context) {
        // Always true, unlike the library, which checks the device's billing service.
        return true;
    }

    public void initialize() {
        initialized = true;
        handler.onBillingInitialized();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void release() {
        initialized = false;
    }

    /** Owned products are read straight from the in-memory set, so there is nothing to load. */
    public boolean loadOwnedPurchases() {
        return initialized;
    }

    /** There is no store listing to read, so no product has info (the price stays unknown). */
    public ProductInfo getProductInfo(String productId) {
        return null;
    }

    public boolean isPurchased(String productId) {
        return owned.contains(productId);
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>(owned);
    }

    public boolean purchase(Activity activity, String productId) {
        if (!initialized) {
            handler.onBillingError(NOT_INITIALIZED, null);
            return false;
        }
        purchasing = productId;
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_PRODUCT_ID, productId), PURCHASE_FLOW_REQUEST_CODE);
        return true;
    }

    /** Answers only its own request code; the result intent is not trusted, only the owned set decides. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_FLOW_REQUEST_CODE) return false;
        if (purchasing != null && owned.contains(purchasing)) handler.onProductPurchased(purchasing, new TransactionDetails());
        else handler.onBillingError(ITEM_UNAVAILABLE, null);
        purchasing = null;
        return true;
    }
}
