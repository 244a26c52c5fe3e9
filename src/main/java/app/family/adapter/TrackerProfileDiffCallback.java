/*
 * Compares the tracker profiles a TrackerProfileAdapter holds with a new list for DiffUtil,
 * matching rows by id and treating them as unchanged when the profiles are equal.
 */
package app.family.adapter;

import com.dallenia.safepath.family.core.adapters.TrackerProfileAdapter;
import com.dallenia.safepath.family.core.data.model.TrackerProfile;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

public class TrackerProfileDiffCallback extends DiffUtil.Callback
{
    public final TrackerProfileAdapter adapter;
    public final List newList;

    public TrackerProfileDiffCallback(
            TrackerProfileAdapter adapter,
            List newList) {
        this.adapter = adapter;
        this.newList = newList;
    }

    // Size of the new list
    @Override
    public int getNewListSize() {
        return newList.size();
    }

    // Size of the adapter's current list
    @Override
    public int getOldListSize() {
        // Read live from the adapter, so the diff must be computed before the adapter's profiles
        // list is replaced.
        return adapter.profiles.size();
    }

    // Whole profiles are equal
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(
                adapter.profiles.get(oldItemPosition),
                newList.get(newItemPosition));
    }

    // Profiles have the same id
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Objects.equals lets two null ids count as the same item; every new element must be a
        // TrackerProfile for the cast.
        return Objects.equals(
                adapter.profiles.get(oldItemPosition).getId(),
                ((TrackerProfile)newList.get(newItemPosition)).getId());
    }
}
