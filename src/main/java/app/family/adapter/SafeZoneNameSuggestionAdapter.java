/*
 * Shows a short list of safe zone name suggestions and, on tap, puts the chosen name into the safe
 * zone screen's name search view. The constructor loads three example names from string resources
 * and hands them to setSuggestions, which refills the items list inherited from
 * ListRecyclerAdapter; holders then show items by position. Both tap handlers reach the name
 * search view through the outer listener field, which must be a SafeZoneListener, and its
 * activity. The static match helpers compare a typed query with a name.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.family.core.android.main.ViewIds;
import app.family.core.android.main.StringResources;
import app.safezone.ui.SafeZoneListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SafeZoneNameSuggestionAdapter extends ListRecyclerAdapter<String, RecyclerView.ViewHolder>
{
    public io.reactivex.disposables.CompositeDisposable suggestionSource;
    public io.reactivex.disposables.CompositeDisposable disposables;
    public List<String> suggestions;
    public SuggestionListener listener;

    public SafeZoneNameSuggestionAdapter(Context context, io.reactivex.disposables.CompositeDisposable suggestionSource)
    {
        super();
        this.suggestionSource = suggestionSource;
        // Both fields hold the same CompositeDisposable.
        this.disposables = suggestionSource;

        // With stable ids on, getItemId returns the position itself, so a row's id changes
        // whenever its place in the list does.
        setHasStableIds(true);
        suggestions = new ArrayList<>();
        suggestions.add(context.getString(StringResources.safezone_management_safezone_name_example1));
        suggestions.add(context.getString(StringResources.safezone_management_safezone_name_example2));
        suggestions.add(context.getString(StringResources.safezone_management_safezone_name_example3));
        setSuggestions(suggestions);
    }

    public static boolean matchesQuery(String query, String name)
    {
        // Only the name is lowercased here, so the query must already be lowercase. The test is
        // containment anywhere in the name: for example, query ho matches My Home.
        String lowerName = name.toLowerCase(Locale.getDefault());
        return lowerName.contains(query);
    }

    // The name the safe zone search watcher calls, with the typed text as typed
    public static boolean matchesPrefix(String prefix, String name)
    {
        // Lowercases the typed text first, then still tests containment rather than the start
        // only: Ho matches both Home and My Home.
        return matchesQuery(prefix.toLowerCase(Locale.getDefault()), name);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        SuggestionViewHolder viewHolder = (SuggestionViewHolder)holder;
        String name = items.get(position);
        viewHolder.bindName(name);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.cell_safezone_name_suggestion, parent, false);
        SuggestionViewHolder viewHolder = new SuggestionViewHolder(view);

        // The listener fills the name search view of the safe zone screen
        viewHolder.textView.setOnClickListener((view1) -> {
            // The name comes from the tapped text view, not from items; NO_POSITION or a null
            // listener skips the tap.
            int position = viewHolder.getAdapterPosition();
            SuggestionListener currentListener = listener;
            if (position != RecyclerView.NO_POSITION && currentListener != null)
            {
                String name = viewHolder.textView.getText().toString();
                SafeZoneListener safeZoneListener = (SafeZoneListener)currentListener;
                safeZoneListener.activity.nameSearchView.setText(name);
                // Tapping the text also deactivates the search view, whereas tapping the end icon
                // below only sets its text.
                safeZoneListener.activity.nameSearchView.setActivated(false);
            }
        });

        viewHolder.iconView.setOnClickListener((iconView) -> {
            int position = viewHolder.getAdapterPosition();
            SuggestionListener currentListener = listener;
            if (position != RecyclerView.NO_POSITION && currentListener != null)
            {
                String name = viewHolder.textView.getText().toString();
                ((SafeZoneListener)currentListener).activity.nameSearchView.setText(name);
            }
        });

        return viewHolder;
    }

    public final void setSuggestions(List<String> suggestions)
    {
        // notifyChanges is off while clear and addAll run, and back on before a single
        // notifyDataSetChanged covers the whole refill; a null list leaves the suggestions empty.
        notifyChanges = false;
        clear();
        if (suggestions != null)
            addAll(suggestions);
        notifyChanges = true;
        notifyDataSetChanged();
    }

    public static class SuggestionViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView iconView;
        public TextView textView;

        public SuggestionViewHolder(@NonNull View view)
        {
            super(view);
            iconView = view.findViewById(ViewIds.cell_safezone_name_icon_end_image_view);
            textView = view.findViewById(ViewIds.cell_safezone_name_text_view);
        }

        public void bindName(String name)
        {
            textView.setText(name);
        }
    }

    public interface SuggestionListener
    {
    }
}
