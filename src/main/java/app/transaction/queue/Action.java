/*
 * Marker type for the work a Transaction carries; it declares no methods.
 */
package app.transaction.queue;

public interface Action {
}
