/*
 * Lists the allowed-time periods for an app, each row with a checkbox and an edit button. The
 * checked state lives in selectedPeriodIds, keyed by period id, and each bind restores the
 * checkbox from that set. Tapping a row toggles its id in the set, then casts the listener to
 * BlockPeriodicallyFragment. It writes the selected ids and a matching block mode into the
 * fragment's settings update and sends that update to the white-list service. Tapping the edit
 * area opens a WhiteListPeriodFragment for that period.
 */
package app.family.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallenia.safepath.family.core.data.model.AppBlockMode;
import com.dallenia.safepath.family.core.data.model.DayOfWeek;
import com.dallenia.safepath.family.core.data.model.WhiteListAppSettingsUpdate;
import com.dallenia.safepath.family.core.data.model.WhiteListPeriod;

import app.resources2.ColorResources;
import app.resources2.DrawableResources;
import app.family.IdResources;
import app.resources2.LayoutIds;
import app.family.StringResources;
import app.di.factory.AppHelper;
import app.family.ui.history.FragmentNavigator;
import app.parental.controls.BlockPeriodicallyFragment;
import app.parental.controls.WhiteListPeriodFragment;

import androidx.appcompat.content.res.AppCompatResources;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class WhiteListPeriodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty; the click handlers index into it using the holder's adapter position.
     */
    public List<WhiteListPeriod> periods;
    public Context context;
    public PeriodSelectionListener listener;

    /**
     * Selection is stored by period id rather than by position, so it does not depend on which
     * holder shows a period.
     */
    public Set<Long> selectedPeriodIds;

    public WhiteListPeriodAdapter(Context context) {
        this.context = context;
        this.periods = new ArrayList<>();
        this.selectedPeriodIds = new HashSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds.cell_parental_controls_period_select_entry,
                parent,
                false);

        return new PeriodViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PeriodViewHolder periodViewHolder = (PeriodViewHolder) holder;
        final WhiteListPeriod period = periods.get(position);

        // The holder is passed to its own bind method, which uses it only to reach its views.
        periodViewHolder.bind(periodViewHolder, period);
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    /**
     * This is an inner class because its listeners and its bind read the adapter's periods,
     * selection set, listener and context.
     */
    public class PeriodViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descriptionView;
        public CheckBox checkBox;
        public Button editButton;
        public View editContainer;
        public View container;


        public PeriodViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(IdResources.cell_parental_controls_period_select_entry_text_view);
            descriptionView = (TextView) itemView.findViewById(IdResources.cell_parental_controls_period_select_entry_description_text_view);
            checkBox = (CheckBox) itemView.findViewById(IdResources.cell_parental_controls_period_select_entry_checkbox);
            editButton = (Button) itemView.findViewById(IdResources.cell_parental_controls_period_edit_period_button);
            editContainer = itemView.findViewById(IdResources.cell_parental_controls_period_edit_period_container);
            container = itemView.findViewById(IdResources.cell_parental_controls_period_container);

            // The settings icon is tinted in code. mutate gives this drawable its own state, so
            // the tint does not spread to other drawables loaded from the same resource.
            Drawable drawable = AppCompatResources.getDrawable(context, DrawableResources.ic_settings_grey_600_48dp);
            drawable.mutate().setTint(androidx.core.content.ContextCompat.getColor(context, ColorResources.edit_period_button));
            editButton.setBackground(drawable);

            // Click listeners are attached once per holder, so the period is looked up by the
            // holder's adapter position when the click happens.
            container.setOnClickListener(v -> {

                int position = getAdapterPosition();
                WhiteListPeriod period = periods.get(position);


                // The row click flips the checkbox and then updates the set to match, so the
                // checkbox and selectedPeriodIds stay in step.
                boolean newState = !checkBox.isChecked();

                checkBox.setChecked(newState);

                if(newState)
                    selectedPeriodIds.add(period.getId());
                else
                    selectedPeriodIds.remove(period.getId());


                if(listener != null) {
                    checkBox.isChecked();
                    BlockPeriodicallyFragment fragment = (BlockPeriodicallyFragment) listener;
                    // Save the selected periods; with none selected the app is allowed again
                    WhiteListAppSettingsUpdate settingsUpdate = fragment.whiteListAppSettingsUpdate;
                    // The whole selection set is copied into a new list each time, so the update
                    // always holds every checked period, not only the one just toggled.
                    settingsUpdate.enabledPeriods = new ArrayList<>(fragment.periodAdapter.selectedPeriodIds);
                    // Example: with periods 4 and 9 checked, unchecking 9 sends [4] with
                    // BLOCK_PERIODICALLY. Unchecking 4 as well then sends an empty list with
                    // ALLOW.
                    if (fragment.whiteListAppSettingsUpdate.enabledPeriods.size() == 0) {
                        fragment.whiteListAppSettingsUpdate.mode = AppBlockMode.ALLOW;
                    } else {
                        fragment.whiteListAppSettingsUpdate.mode = AppBlockMode.BLOCK_PERIODICALLY;
                    }
                    WhiteListAppSettingsUpdate update = fragment.whiteListAppSettingsUpdate;
                    // The request runs on the io scheduler and its result arrives on the ui
                    // scheduler; success calls onSettingsUpdated and errors go to handleError. The
                    // subscription joins the fragment's compositeDisposable, so disposing that
                    // composite cancels it.
                    fragment.compositeDisposable.add(fragment.whiteListService.updateWhiteListAppSettings(fragment.deviceId, update)
                            .subscribeOn(fragment.schedulerProvider.io())
                            .observeOn(fragment.schedulerProvider.ui())
                            .subscribe(() -> fragment.onSettingsUpdated(), throwable -> fragment.handleError(throwable)));
                }

            });

            // Opens the period editor through the fragment's activity with no transition; nothing
            // happens when no listener is set.
            editContainer.setOnClickListener(v -> {
                int position = getAdapterPosition();
                WhiteListPeriod period = periods.get(position);
                if(listener != null) {
                    BlockPeriodicallyFragment fragment = (BlockPeriodicallyFragment) listener;
                    // The editor is built from the fragment's device id and this period's id and
                    // name.
                    WhiteListPeriodFragment periodFragment = WhiteListPeriodFragment.newInstance(fragment.deviceId, period.getId(), period.getName());
                    new FragmentNavigator(fragment.getActivity()).navigate(periodFragment, FragmentNavigator.Transition.NONE);
                }
            });
        }

        /**
         * Returns the enclosing adapter; bind uses it to reach the adapter's context and selection
         * set.
         */
        private WhiteListPeriodAdapter outer() {
            return WhiteListPeriodAdapter.this;
        }

        public void bind(PeriodViewHolder holder, WhiteListPeriod period) {
            // A null name shows the empty string resource instead of leaving the previous period's
            // title on a recycled row.
            if(period.getName() != null)
                holder.titleView.setText(period.getName());
            else
                holder.titleView.setText(StringResources.empty);

            // The checkbox has no change listener, so setting its state here triggers no update
            // request.
            holder.checkBox.setChecked(holder.outer().selectedPeriodIds.contains(period.getId()));

            // Start and end are parsed into Dates and formatted as time of day only, following the
            // device's 12- or 24-hour setting through DateUtils.
            Date startTime = AppHelper.parseTimeOfDay(period.getStartTime());
            long startTimeEpochMs = startTime.getTime();
            String startTimeText = DateUtils.formatDateTime(
                    holder.outer().context,
                    startTimeEpochMs,
                    DateUtils.FORMAT_SHOW_TIME
            );

            Date endTime = AppHelper.parseTimeOfDay(period.getEndTime());
            long endTimeEpochMs = endTime.getTime();
            String endTimeText = DateUtils.formatDateTime(
                    holder.outer().context,
                    endTimeEpochMs,
                    DateUtils.FORMAT_SHOW_TIME
            );

            if(period.getDays() != null) {
                StringBuilder builder = new StringBuilder();

                // Any list of 7 days shows as the whole week. The weekend and weekday labels need
                // an exact list match, order included, so Sunday listed before Saturday falls
                // through to the day-by-day text.
                if(period.getDays().size() == 7) {
                    builder.append(holder.outer().context.getString(StringResources.weekday_all_week));
                } else if(Objects.equals(period.getDays(), Arrays.asList(DayOfWeek.Saturday, DayOfWeek.Sunday))){
                    builder.append(holder.outer().context.getString(StringResources.weekday_weekends));
                } else if(Objects.equals(period.getDays(), Arrays.asList(DayOfWeek.Monday, DayOfWeek.Tuesday, DayOfWeek.Wednesday, DayOfWeek.Thursday, DayOfWeek.Friday))) {
                    builder.append(holder.outer().context.getString(StringResources.weekday_weekdays));
                } else {
                    for(DayOfWeek day :
                            period.getDays()) {
                        // day.get() is used as an index into getShortWeekdays, an array indexed by
                        // Calendar day constants with slot 0 empty. The names are joined with ",
                        // ", and the first name has no leading separator.
                        String name = AppHelper.capitalize(DateFormatSymbols.getInstance().getShortWeekdays()[day.get()]);

                        if(builder.length() == 0)
                            builder.append(name);
                        else {
                            builder.append(", ").append(name);
                        }
                    }
                }

                // The format string gets the day summary, the start time and the end time as its
                // three arguments, in that order.
                String days_hours_text = holder.outer().context.getString(StringResources.parental_controls_period_days_hours,
                        builder.toString(),
                        startTimeText,
                        endTimeText);

                holder.descriptionView.setText(days_hours_text);
            } else {
                // With no days, the description is set to the empty resource and the formatted
                // times are not shown.
                holder.descriptionView.setText(StringResources.empty);
            }

        }
    }


    /**
     * Declares no methods; the adapter only tests it for null and casts it to
     * BlockPeriodicallyFragment.
     */
    public interface PeriodSelectionListener {
    }

}
