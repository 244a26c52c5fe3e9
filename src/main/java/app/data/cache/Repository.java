/*
 * Common contract for keyed storage of T: single-item writes, streamed reads by key K or in bulk,
 * and clearing.
 */
package app.data.cache;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

public interface Repository<K, T> {

    Maybe<T> save(T obj);

    Maybe<T> update(T obj);

    Completable delete(T obj);

    Flowable<T> get(K id);

    Flowable<List<T>> getAll();

    Completable clear();
}
