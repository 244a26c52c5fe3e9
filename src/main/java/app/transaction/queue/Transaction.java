/*
 * Describes one unit of database work: an Action, the Database it targets, optional callbacks and
 * two flags, all copied from a Builder. execute hands the transaction to the TransactionQueue held
 * by the database's transaction manager, which runs it later on that thread.
 */
package app.transaction.queue;

import android.os.Handler;
import android.os.Looper;

import lib.orm.core.data.setup.Database;

public final class Transaction {

    public static Handler mainHandler;

    /**
     * Creates the main-looper Handler on the first call and reuses it after that.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public interface ErrorCallback {
        void onError(Transaction transaction, Throwable error);
    }

    public interface SuccessCallback {
        void onSuccess(Transaction transaction);
    }


    public final static class Builder {
        public final Action action;
        public ErrorCallback errorCallback;
        public SuccessCallback successCallback;
        /**
         * False by default, so callbacks are posted to the main thread.
         */
        public boolean callbacksOnQueue;
        public final Database database;
        /**
         * True by default; set it to false only when the action is a ListTransaction.
         */
        public boolean runDirect = true;

        public Builder(Action action, Database database) {
            this.action = action;
            this.database = database;
        }
    }

    public final Action action;
    public final ErrorCallback errorCallback;
    public final SuccessCallback successCallback;
    public final Database database;
    public final boolean callbacksOnQueue;
    public final boolean runDirect;

    public Transaction(Builder builder) {
        database = builder.database;
        errorCallback = builder.errorCallback;
        successCallback = builder.successCallback;
        action = builder.action;
        runDirect = builder.runDirect;
        callbacksOnQueue = builder.callbacksOnQueue;
    }

    public void execute() {
        ((TransactionQueue) database.transactionManager
                .queue).enqueue(this);
    }
}
