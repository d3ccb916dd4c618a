// Stand-in for the anjlab billing library's IBillingHandler (its connection half): told when billing is ready or fails.
package unnamed;

public interface BillingListener {

    void onBillingInitialized();

    void onBillingError(int errorCode, Throwable error);
}
