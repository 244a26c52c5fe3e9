/*
 * Filters the safe zone name suggestions as the user types, and refreshes the screen's menu and
 * save button on each change. An empty or whitespace-only query restores the full list; any other
 * query keeps only the names that SafeZoneNameSuggestionAdapter.matchesPrefix accepts.
 */
package app.safezone.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;

import app.family.adapter.SafeZoneNameSuggestionAdapter;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;

public class SafeZoneSearchWatcher implements TextWatcher {
    public final SafeZoneManagementActivity activity;

    public SafeZoneSearchWatcher(SafeZoneManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        activity.refreshNameClearMenu();
        activity.updateSaveButtonState();

        SafeZoneNameSuggestionAdapter adapter = activity.nameSuggestionAdapter;
        // Trimming makes input such as "  " count as empty and makes " ho " filter as "ho".
        String prefix = charSequence.toString().trim();
        if (TextUtils.isEmpty(prefix)) {
            // Empty query: restore the full suggestion list
            List<String> suggestions = adapter.suggestions;
            // notifyChanges stays off during clear and addAll and is turned back on before the
            // explicit notifyDataSetChanged, which then reports the finished list.
            adapter.notifyChanges = false;
            adapter.clear();
            if (suggestions != null) {
                adapter.addAll(suggestions);
            }
            adapter.notifyChanges = true;
            adapter.notifyDataSetChanged();
        } else {
            CompositeDisposable disposables = adapter.disposables;
            Flowable<String> matches = Flowable.fromIterable(adapter.suggestions)
                    .filter((Predicate<String>) name -> SafeZoneNameSuggestionAdapter.matchesPrefix(prefix, name));
            // The subscription is added to the adapter's CompositeDisposable, so disposing that
            // container stops a filter that has not yet delivered; otherwise the filtered list
            // replaces the adapter contents when it arrives.
            disposables.add(matches.toList().subscribe(filtered -> {
                adapter.clear();
                adapter.addAll(filtered);
            }));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
