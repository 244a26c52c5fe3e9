package app.safezone.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;

import app.family.adapter.SafeZoneNameSuggestionAdapter;

import java.util.List;

import l.d.a0.e.b.y0;
import l.d.e_2;
import l.d.x.a;
import l.d.z.i_2;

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
        String prefix = charSequence.toString().trim();
        if (TextUtils.isEmpty(prefix)) {
            // Empty query: restore the full suggestion list
            List<String> suggestions = adapter.suggestions;
            adapter.notifyOnChange = false;
            adapter.clear();
            if (suggestions != null) {
                adapter.addAll(suggestions);
            }
            adapter.notifyOnChange = true;
            adapter.notifyDataSetChanged();
        } else {
            a disposables = adapter.disposables;
            e_2<String> matches = e_2.a(adapter.suggestions)
                    .a((i_2<String>) name -> SafeZoneNameSuggestionAdapter.matchesPrefix(prefix, name));
            disposables.c(new y0<>(matches).d(filtered -> {
                adapter.addAll(filtered);
            }));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
