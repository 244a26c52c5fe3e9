/*
 * Base adapter that keeps its items in an ArrayList. Adding and clearing happen under a lock
 * object, and RecyclerView is then notified unless notifyChanges is off.
 */
package app.family.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ListRecyclerAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    public final Object lock = new Object();
    public List<T> items = new ArrayList<>();
    public boolean notifyChanges = true;

    public void addAll(Collection<? extends T> collection) {
        int previousCount;
        synchronized (lock) {
            previousCount = getItemCount();

            items.addAll(collection);
        }
        // The notification runs outside the lock. With notifyChanges set to false, callers must
        // notify the adapter themselves.
        if (notifyChanges) {
            int addedItemCount = collection.size();
            // Example: 3 existing items plus 2 added gives an insert notice for positions 3 and 4.
            notifyItemRangeInserted(previousCount, addedItemCount);
        }
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clear() {
        synchronized (lock) {
            items.clear();
        }
        if (notifyChanges) {
            notifyDataSetChanged();
        }
    }

}
