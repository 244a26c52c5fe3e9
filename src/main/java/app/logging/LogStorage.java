/*
 * Abstract holder of a LogDirectory; DefaultLogStorage adds nothing beyond passing that directory
 * up.
 */
package app.logging;

import androidx.annotation.NonNull;

public abstract class LogStorage {

    public final LogDirectory directory;

    public LogStorage(@NonNull LogDirectory directory) {
        this.directory = directory;
    }

    public static class DefaultLogStorage extends LogStorage {
        public DefaultLogStorage(@NonNull LogDirectory directory) {
            super(directory);
        }
    }
}
