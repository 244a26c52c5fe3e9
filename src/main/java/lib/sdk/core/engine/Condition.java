package lib.sdk.core.engine;

/**
 * A test on one value (FalsePredicate is the one that always fails).
 */
public interface Condition<T> {
    boolean apply(T input);
}
