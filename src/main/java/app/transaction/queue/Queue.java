/*
 * Marker type for TransactionManager's queue field; it declares no methods.
 */
package app.transaction.queue;

public interface Queue {
}
