/*
 * Creates the background transaction queue, builds a DatabaseInitializer for the database, then
 * starts the queue thread if it is not running.
 */
package app.transaction.queue;

import lib.orm.core.data.setup.Database;
import lib.orm.core.data.support.DatabaseInitializer;

public class TransactionManager {
    public final Queue queue;

    public TransactionManager(Database database) {
        queue = new TransactionQueue("DBFlow Transaction Queue");
        new DatabaseInitializer(database);
        ((TransactionQueue) queue).ensureStarted();
    }
}
