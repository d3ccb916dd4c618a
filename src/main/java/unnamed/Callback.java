/*
 * Contract for a receiver that is given events and items keyed by a long id.
 */
package unnamed;

public interface Callback {
    void onEvent(CallbackEvent event);

    boolean onItem(long id, CallbackItem msg);
}
