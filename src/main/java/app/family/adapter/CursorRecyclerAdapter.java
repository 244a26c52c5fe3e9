/*
 * Base adapter that reads its rows from a Cursor whose "_id" column supplies stable item ids.
 * Cursors are replaced through swapCursor, which notifies observers and returns the old cursor for
 * the caller to close. Binding reads the first three columns into a UIContact and passes it to a
 * ContactViewHolder.
 */
package app.family.adapter;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import com.dallenia.safepath.family.core.data.model.UIContact;
import com.dallenia.safepath.family.core.holders.ContactViewHolder;

public abstract class CursorRecyclerAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    public Cursor cursor;
    public int idColumn;
    /**
     * False when there is no cursor; the item count and binding both depend on it.
     */
    public boolean cursorValid;

    public CursorRecyclerAdapter(Cursor cursor) {
        boolean cursorPresent = cursor != null;
        this.cursor = cursor;
        this.cursorValid = cursorPresent;
        // A non-null cursor without an "_id" column throws IllegalArgumentException here; -1 marks
        // the case of no cursor.
        this.idColumn = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
        setHasStableIds(true);
    }

    /**
     * Swap in a new Cursor, returning the old Cursor.
     * The returned old Cursor is <em>not</em> closed.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Passing in the current cursor changes nothing and returns null rather than that cursor.
        if (newCursor == this.cursor) {
            return null;
        }
        Cursor oldCursor = this.cursor;
        // The count is taken before the swap, so the removal notice below covers every row the old
        // cursor held.
        int oldCount = getItemCount();
        this.cursor = newCursor;
        if (newCursor != null) {
            this.idColumn = newCursor.getColumnIndexOrThrow("_id");
            cursorValid = true;
            notifyDataSetChanged();
        } else {
            this.idColumn = -1;
            cursorValid = false;
            // notify the observers about the lack of a data set
            notifyItemRangeRemoved(0, oldCount);
        }
        return oldCursor;
    }

    @Override
    public int getItemCount() {
        return (cursorValid && cursor != null) ? cursor.getCount() : 0;
    }

    @Override
    public final void onBindViewHolder(V viewHolder, int position) {
        if (!cursorValid) {
            throw new IllegalStateException("this should only be called " +
                    "when the cursor is valid");
        }
        // moveToPosition returns false for any position outside 0 to count minus 1.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position "
                    + position);
        }

        // Columns: 0 = contact id, 1 = display name, 2 = photo uri
        UIContact contact = new UIContact();
        // The cast on the last line of this method means every subclass must create
        // ContactViewHolder rows.
        contact.setContactId(cursor.getString(0));
        contact.setDisplayName(cursor.getString(1));
        contact.setPhotoUri(cursor.getString(2));
        ((ContactViewHolder)viewHolder).bindContact(contact);
    }


    @Override
    public long getItemId(int position) {
        if (hasStableIds() && cursorValid && cursor != null) {
            if (cursor.moveToPosition(position)) {
                // This call moves the cursor, so asking for an id also changes the cursor's
                // current position.
                return cursor.getLong(idColumn);
            } else {
                return RecyclerView.NO_ID;
            }
        } else {
            return RecyclerView.NO_ID;
        }
    }
}
