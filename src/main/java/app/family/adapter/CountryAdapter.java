/*
 * Backs a country picker list shown inside a MaterialDialog, with each row showing a country's
 * name, code and flag drawable. The dialog library hands over its dialog through setDialog. A row
 * tap reports the position and Country to the CountrySelectionListener and then dismisses that
 * dialog.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallenia.safepath.family.core.data.model.Country;

import com.afollestad.materialdialogs.MaterialDialog;

import app.family.IdResources;
import app.resources2.LayoutIds;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter implements com.afollestad.materialdialogs.internal.MDAdapter {
    public final Context context;
    /**
     * The list is kept as given and read on every bind and every click, so later changes to it
     * need a RecyclerView notify call before they show.
     */
    public final List<Country> countries;
    public CountrySelectionListener listener;
    public MaterialDialog dialog;

    public CountryAdapter(Context context, List<Country> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cell_country, parent, false);
        return new CountryViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder viewHolder = (CountryViewHolder) holder;
        Country country = countries.get(position);
        viewHolder.nameView.setText(country.getName());
        viewHolder.codeView.setText(country.getCode());
        viewHolder.flagView.setImageDrawable(country.getDrawable(context));
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void setDialog(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    public interface CountrySelectionListener {
        void onCountrySelected(int position, Country country);
    }

    /**
     * This is an inner class so the click handler can reach the adapter's listener and dialog
     * fields.
     */
    public class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView flagView;
        public final TextView nameView;
        public final TextView codeView;
        public final CountryAdapter adapter;

        public CountryViewHolder(View itemView, CountryAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            flagView = itemView.findViewById(IdResources.cell_country_image_view);
            nameView = itemView.findViewById(IdResources.cell_country_name_text_view);
            codeView = itemView.findViewById(IdResources.cell_country_code_text_view);
            // The whole row is the tap target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // When no listener is set, a tap does nothing and the dialog stays open.
            if (adapter.listener != null) {
                listener.onCountrySelected(getAdapterPosition(), adapter.countries.get(getAdapterPosition()));
                // The dialog is dismissed after the callback, so the listener runs while the
                // dialog is still showing.
                if (adapter.dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }
}
