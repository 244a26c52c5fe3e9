package app.family.adapter;

import com.dallenia.safepath.family.core.adapters.TrackerProfileAdapter;
import com.dallenia.safepath.family.core.data.model.TrackerProfile;

import g.v.d.n_2;

import java.util.List;
import java.util.Objects;

public class TrackerProfileDiffCallback extends n_2.b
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
    public int a() {
        return newList.size();
    }

    // Size of the adapter's current list
    @Override
    public int b() {
        return adapter.profiles.size();
    }

    // Whole profiles are equal
    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        return Objects.equals(
                adapter.profiles.get(oldItemPosition),
                newList.get(newItemPosition));
    }

    // Profiles have the same id
    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        return Objects.equals(
                adapter.profiles.get(oldItemPosition).getId(),
                ((TrackerProfile)newList.get(newItemPosition)).getId());
    }
}
