/*
 * A horizontal day picker built on RecyclerView that shows days through a DaySelectorAdapter and
 * tracks which single day is selected. initAdapter must run before setData or any tap, because
 * both read the adapter field. setData posts its update to the view's message queue, where it
 * replaces the adapter's day list, records the selected index and scrolls to it. Taps reach
 * onItemClick, since the view passes itself to the adapter as an ItemClickListener. A tap moves
 * the selection and informs the DaySelectedListener only while the panel state is Showing.
 */
package com.dallenia.safepath.family.core.dayselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.dayselector.DaySelectedListener;
import app.dayselector.DaySelectorAdapter;
import app.dayselector.ItemClickListener;
import app.dayselector.PanelState;

import com.dallenia.safepath.family.core.data.model.DaySelectorData;

public class DaySelectorRecyclerView extends RecyclerView implements ItemClickListener, View.OnClickListener {

    public DaySelectedListener listener;
    /**
     * A value of -1 means nothing is selected yet, so onItemClick skips clearing an old day while
     * it is negative.
     */
    public int selectedPosition = -1;

    public DaySelectorAdapter adapter;
    public PanelState state;

    public DaySelectorRecyclerView(final Context context) {
        super(context);
    }

    public void initAdapter(final int itemWidth) {
        adapter = new DaySelectorAdapter(this, itemWidth);
        setAdapter(adapter);
    }

    public PanelState getState() {
        return state;
    }

    public void setData(final DaySelectorData daySelectorData) {
        // The update is deferred through post, so it runs on the UI thread after the current
        // message; the adapter must exist by the time it runs.
        post(() -> {
            adapter.days = daySelectorData.getDays();
            adapter.notifyDataSetChanged();
            // The index comes from the data and not from a tap, so a later tap on that same index
            // is ignored by the equality check in onItemClick.
            selectedPosition = daySelectorData.getDayIndex();
            scrollToPosition(daySelectorData.getDayIndex());
        });
    }

    public void setListener(final DaySelectedListener listener) {
        this.listener = listener;
    }

    public void setState(final PanelState state) {
        this.state = state;
    }

    public DaySelectorRecyclerView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public DaySelectorRecyclerView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(final View view) {
    }

    @Override
    public void onItemClick(final View view, final int position) {
        // Taps do nothing unless the panel is Showing, whatever the tapped day is.
        if (state != PanelState.Showing) {
            return;
        }

        if (position == selectedPosition) {
            return;
        }

        // Inactive days cannot become selected; the old selection stays as it was.
        if (!adapter.days.get(position).isActive()) {
            return;
        }

        // For example, with day 2 selected and a tap on day 5, day 2 is cleared, day 5 is marked,
        // both rows are redrawn, the listener gets day 5 and selectedPosition becomes 5.
        if (selectedPosition >= 0) {
            adapter.getDay(selectedPosition).setSelected(false);
        }
        adapter.days.get(position).setSelected(true);
        adapter.notifyItemChanged(selectedPosition);
        adapter.notifyItemChanged(position);

        if (listener != null) {
            listener.onDaySelected(adapter.days.get(position));
        }

        // The index is updated only after the listener runs, so inside onDaySelected
        // selectedPosition still holds the previous day.
        selectedPosition = position;
    }
}
