/*
 * Iterates over a store's data points of one type between two timestamps, fetching them in batches
 * of at most limit. hasNext loads the next batch when the current one is used up and skips
 * elements rejected by the skip hook. next never fetches, so callers must call hasNext before each
 * next.
 */
package app.sensor;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterator for TripDataStore
 */
public class DataStoreIterator<T extends com.gallevo.sdk.data.DataPoint> implements Iterator<T> {
   public final long endTime;
   public final TripDataStore store;
   public final int limit;
   public final Class<T> type;
   public List<T> batch;
   public int index = 0;

   public DataStoreIterator(TripDataStore store, Class<T> type,
                            long startTime, long endTime, int limit) {
      this.store = store;
      this.type = type;
      this.endTime = endTime;
      this.limit = limit;
      batch = store.fetchDataPoints(type, startTime, endTime, limit);
   }

   /**
    * Refetches only when the whole batch was consumed and was non-empty, starting one past its
    * last timestamp; an empty batch or a start at or beyond endTime ends the iteration.
    */
   private boolean refillBatch() {
      // if we are at the end of the batch, but there is more data that can fetch, then load it.
      if (batch == null) {
         return false;
      }
      if (index == batch.size() && !batch.isEmpty()) {
         // start just after the last timestamp of the current batch
         long start = batch.get(batch.size() - 1).timestamp + 1;
         long end = endTime;
         if (start < end) {
            batch = store.fetchDataPoints(type, start, end, limit);
            index = 0;
         }
      }
      return index < batch.size();
   }

   /**
    * Counts only the batch currently loaded, not all matching points.
    */
   public int size() {
      return batch != null ? batch.size() : 0;
   }

   /**
    * Subclasses override this to drop elements while hasNext advances.
    */
   public boolean skip(T obj) {
      // By default skip nothing...
      return false;
   }

   @Override
   public boolean hasNext() {
      while (refillBatch() && skip(batch.get(index))) {
         index++;
      }
      return refillBatch();
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("Remove not supported when iterating datastore");
   }

   @Override
   public T next() {
      // Does not load further batches itself.
      if (index >= batch.size()) {
         throw new NoSuchElementException("No datapoint to iterate");
      }
      T item = batch.get(index);
      index++;
      return item;
   }
}
