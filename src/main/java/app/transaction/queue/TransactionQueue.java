/*
 * Runs database work on one background thread: enqueue adds Transaction objects and run takes them
 * one at a time. Each action is run directly through the database, or as a ListTransaction over a
 * newly begun database transaction. Success and error callbacks run on this thread, or are posted
 * to the main-thread handler when callbacksOnQueue is false. Nothing is processed until
 * ensureStarted has been called. An interrupt while quitting is set clears the queue and ends the
 * thread.
 */
package app.transaction.queue;

import android.os.Looper;

import lib.orm.core.data.setup.Logger;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Description: Responsible for running operations against the DB
 */
public class TransactionQueue extends Thread implements Queue {
    public final LinkedBlockingQueue<Transaction> queue = new
            LinkedBlockingQueue<>();

    public boolean quitting = false;

    public TransactionQueue(String name) {
        super(name);
    }

    /**
     * Locking on queue makes the contains-then-add check atomic with cancel, so an equal waiting
     * transaction is never added twice. A transaction that run has already taken can be queued
     * again.
     */
    public void enqueue(Transaction object) {
        synchronized (queue) {
            if (!queue.contains(object)) {
                queue.add(object);
            }
        }
    }

    /**
     * Only removes a transaction that is still waiting; one already taken by run keeps going.
     */
    public void cancel(Transaction transaction) {
        synchronized (queue) {
            if (queue.contains(transaction)) {
                queue.remove(transaction);
            }
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        for (; ; ) {
            Transaction transaction = null;
            try {
                transaction = queue.take();
            } catch (InterruptedException e) {
                // An interrupt ends the thread only when quitting is set; otherwise the loop waits
                // again.
                synchronized (this) {
                    if (quitting) {
                        synchronized (queue) {
                            queue.clear();
                        }
                        return;
                    }
                }
                continue;
            }

            // Once quitting is set, transactions that are taken are dropped without running.
            if (!quitting) {
                try {
                    if (transaction.runDirect) {
                        transaction.database.executeAction(transaction.action);
                    } else {
                        // With runDirect false, an action that is not a ListTransaction fails the
                        // cast and goes to the error path below.
                        ListTransaction listTransaction =
                                (ListTransaction) transaction.action;
                        listTransaction.execute(transaction.database.beginTransaction());
                    }
                    if (transaction.successCallback != null) {
                        if (transaction.callbacksOnQueue) {
                            transaction.successCallback.onSuccess(transaction);
                        } else {
                            Transaction.getMainHandler().post(new
                                    ExecuteRunnable(transaction));
                        }
                    }
                } catch (Throwable error) {
                    Logger.log(error);
                    if (transaction.errorCallback != null) {
                        if (transaction.callbacksOnQueue) {
                            transaction.errorCallback.onError(transaction, error);
                        } else {
                            Transaction.getMainHandler().post(new
                                    ErrorRunnable(transaction, error));
                        }
                    } else {
                        // With no error callback the failure is rethrown, which ends this thread's
                        // loop.
                        throw new RuntimeException("An exception occurred while " +
                                "executing a transaction", error);
                    }
                }
            }
        }
    }

    /**
     * isAlive is also false after the thread has ended; start then throws, and the exception is
     * only logged.
     */
    public void ensureStarted() {
        synchronized (this) {
            if (!isAlive()) {
                try {
                    start();
                } catch (IllegalThreadStateException ex) {
                    // alrady started.
                    Logger.log(Logger.Level.E, ex);
                }
            }
        }
    }
}
