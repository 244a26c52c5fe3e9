/*
 * Passes a stored error to a transaction's error callback when posted to a handler; the queue
 * posts it only when errorCallback is non-null.
 */
package app.transaction.queue;

public class ErrorRunnable implements Runnable {
    public final Transaction transaction;
    public final Throwable error;

    public ErrorRunnable(Transaction transaction, Throwable error) {
        this.transaction = transaction;
        this.error = error;
    }

    @Override
    public void run() {
        transaction.errorCallback.onError(transaction, error);
    }
}
