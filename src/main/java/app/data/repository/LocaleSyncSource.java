/*
 * One operation that syncs localized strings, reporting completion or failure through a
 * Completable.
 */
package app.data.repository;

import io.reactivex.Completable;

public interface LocaleSyncSource {
    Completable sync();
}
