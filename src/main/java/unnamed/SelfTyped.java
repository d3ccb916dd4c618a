package unnamed;

/**
 * Marker interface whose second type parameter refers back to the interface itself.
 */
public interface SelfTyped <P, E extends SelfTyped> {


}
