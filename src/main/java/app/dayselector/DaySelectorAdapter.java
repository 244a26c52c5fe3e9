/*
 * Feeds a RecyclerView a row of day cells from the days list, each showing the first letter of the
 * weekday above the day of the month, styled by the day's selected and active flags. Cells get a
 * minimum width so the row can fill minWidth, and a tap on a cell is reported to the
 * ItemClickListener with its adapter position. The days field must be assigned before the adapter
 * is attached, because item count, cell creation and binding all read it.
 */
package app.dayselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallenia.safepath.family.core.data.model.DaySelectorDay;

import androidx.core.widget.TextViewCompat;

import app.resources2.LayoutIds;
import app.resources2.StyleResources;
import app.ViewIds;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DaySelectorAdapter extends RecyclerView.Adapter {

    public List<DaySelectorDay> days;
    public ItemClickListener listener;
    public int minWidth;

    public DaySelectorAdapter(ItemClickListener clickListener, int minWidth) {
        listener = clickListener;
        this.minWidth = minWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent,
            int viewType
    ) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.cell_day_selector, parent, false);
        // If the cells' combined width is below minWidth, each cell gets an equal share as its
        // minimum width; for example, minWidth 700 with 7 days gives 100 per cell.
        int itemTotalWidth = view.getWidth() * days.size();
        if (itemTotalWidth < minWidth) {
            view.setMinimumWidth(minWidth / days.size());
        }
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DayViewHolder dayHolder = (DayViewHolder) holder;
        DaySelectorDay day = days.get(position);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day.getDate());
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // EEEE gives the full weekday name in the default locale, so a Monday shows as "M" after
        // the substring below, while the date cell shows the Calendar's day of month, such as 14.
        DateFormat df = new SimpleDateFormat("EEEE");
        String dayText = df.format(day.getDate());
        dayHolder.dayTitle.setText(dayText.substring(0, 1));
        dayHolder.dayDate.setText(Integer.toString(dayOfMonth));

        if (day.isSelected()) {
            TextViewCompat.setTextAppearance(dayHolder.dayDate, StyleResources.SafePath_TextView_DaySelectorSelected);
        } else {
            TextViewCompat.setTextAppearance(dayHolder.dayDate, StyleResources.SafePath_TextView_DaySelectorActive);
        }
        // This is checked after the selected/active choice, so for an inactive day the inactive
        // style is applied last, even when that day is also selected.
        if (!day.isActive()) {
            TextViewCompat.setTextAppearance(dayHolder.dayDate,
                    StyleResources.SafePath_TextView_DaySelectorInactive);
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public DaySelectorDay getDay(int id) {
        return days.get(id);
    }

    public class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dayTitle;
        public TextView dayDate;

        public DayViewHolder(View itemView) {
            super(itemView);

            dayTitle = itemView.findViewById(ViewIds.day_selector_day_title);
            dayDate = itemView.findViewById(ViewIds.day_selector_day_date);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is read from the outer adapter at click time, so replacing that field
            // affects holders that already exist.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
