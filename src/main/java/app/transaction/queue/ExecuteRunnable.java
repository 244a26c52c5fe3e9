/*
 * Calls a transaction's success callback when posted to a handler; the queue posts it only when
 * successCallback is non-null.
 */
package app.transaction.queue;

public class ExecuteRunnable implements Runnable {
    public final Transaction transaction;

    public ExecuteRunnable(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void run() {
        transaction.successCallback.onSuccess(transaction);
    }
}
