/*
 * Lets the user pick two location-update periods, one for inside a safe zone and one for outside
 * it, each as a count on one number picker and a unit on a second picker, with a switch turning
 * each on or off. onCreate builds per-unit option lists from the store's period limits, fills both
 * picker pairs from the incoming intent extras (in seconds) and registers listeners. The listeners
 * go through getOptionsForUnit, configurePickers and updateIntervalText to keep the count range,
 * the unit and the summary text in step. The four option lists are shared state, filled once in
 * onCreate before any picker is configured, and any edit reveals the finish button through
 * showFinishButton.
 */
package com.dallenia.safepath.family.core.activities.editlocationupdates;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.base.util.ExceptionMessages;
import app.safety.client.family.core.IdResources;
import app.resources2.LayoutIds;
import app.resources2.PluralResources;
import app.safety.client.family.core.StringResources;
import app.resources2.StyleResources;
import app.family.ui.history.ToolbarBuilder;
import app.setup.PermissionStatusActivity;
import app.timeutil.TimeUnitResolver;
import app.util.DurationFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This activity allows the editing of location update schedules.
 */
public class EditLocationUpdatesActivity extends PermissionStatusActivity {

    @BindView(IdResources.updates_inside_safezone_switch)
    public SwitchCompat insideSafeZoneUpdatesSwitch;

    /**
     * Count picker for the inside period; its range is in whatever unit the unit picker shows, as
     * set by configurePickers.
     */
    @BindView(IdResources.inside_safezone_number_picker)
    public NumberPicker insideSafeZoneNumberPicker;

    /**
     * Unit picker for the inside period: index 0 to 3 stands for seconds, minutes, hours and days,
     * as getUnitFromPicker maps it.
     */
    @BindView(IdResources.inside_safezone_time_picker)
    public NumberPicker insideSafeZoneTimePicker;

    @BindView(IdResources.inside_safezone_interval_text_view)
    public TextView insideSafeZoneIntervalTextView;

    @BindView(IdResources.updates_outside_safezone_switch)
    public SwitchCompat outsideSafeZoneUpdatesSwitch;

    @BindView(IdResources.outside_safezone_number_picker)
    public NumberPicker outsideSafeZoneNumberPicker;

    @BindView(IdResources.outside_safezone_time_picker)
    public NumberPicker outsideSafeZoneTimePicker;

    @BindView(IdResources.outside_safezone_interval_text_view)
    public TextView outsideSafeZoneIntervalTextView;

    @BindView(IdResources.finish_button)
    public Button finishButton;

    /**
     * Read in onCreate for the store's period limits and for toTimeUnit, so it must be set before
     * onCreate reaches those reads.
     */
    public TimeUnitResolver updatePeriodHelper;

    /**
     * Each list holds two values in seconds, the smallest and largest period offered in that unit;
     * configurePickers reads only the first and last entry. Lists for units above the store's
     * maximum stay empty.
     */
    public ArrayList<Integer> secondsOptions = new ArrayList<>();
    public ArrayList<Integer> minutesOptions = new ArrayList<>();
    public ArrayList<Integer> hoursOptions = new ArrayList<>();
    public ArrayList<Integer> daysOptions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before updatePeriodHelper is read below.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_edit_location_updates);
        // Binding also attaches the switch and finish-button listeners, so the setChecked calls
        // further down can trigger them.
        ButterKnife.bind(this);

        final TimeUnitResolver helper = updatePeriodHelper;
        final List<Integer> minimumIntervalOptions = helper.store.getUpdatePeriodLimits();

        final NumberPicker insideTimePicker = insideSafeZoneTimePicker;
        final NumberPicker outsideTimePicker = outsideSafeZoneTimePicker;

        // Quantity 999 only selects the plural form of each unit label; the order seconds,
        // minutes, hours, days must match the indices used by getUnitFromPicker and
        // configurePickers.
        String[] displayValues = new String[]{
                getResources().getQuantityString(PluralResources.capitalized_period_seconds_description, 999),
                getResources().getQuantityString(PluralResources.capitalized_period_minutes_description, 999),
                getResources().getQuantityString(PluralResources.capitalized_period_hours_description, 999),
                getResources().getQuantityString(PluralResources.capitalized_period_days_description, 999),
        };
        insideTimePicker.setDisplayedValues(displayValues);
        outsideTimePicker.setDisplayedValues(displayValues);

        // The first limit is taken as the smallest period and the element from elementFromEnd as
        // the largest, both in seconds.
        int minimumPeriod = minimumIntervalOptions.get(0);
        int maximumPeriod = (int) ExceptionMessages.elementFromEnd(minimumIntervalOptions, 1);
        List<Integer> duration;

        // Find out the intervals to papulate the pickers and show to the user
        if (maximumPeriod >= DurationFormatter.SECONDS_PER_DAY) {
            // When the maximum reaches SECONDS_PER_DAY, the days list runs from that constant to
            // the maximum, the smaller units take the first two entries of the resolver's fixed
            // lists, and all four units are pickable. Each lower branch drops the top unit, caps
            // the new top unit at the maximum and lowers the unit picker's upper bound by one.
            daysOptions.add((int) DurationFormatter.SECONDS_PER_DAY);
            daysOptions.add(maximumPeriod);
            duration = TimeUnitResolver.longIntervals;
            hoursOptions.add(duration.get(0));
            hoursOptions.add(duration.get(1));
            duration = TimeUnitResolver.mediumIntervals;
            minutesOptions.add(duration.get(0));
            minutesOptions.add(duration.get(1));
            duration = TimeUnitResolver.shortIntervals;
            secondsOptions.add(duration.get(0));
            secondsOptions.add(duration.get(1));
            insideTimePicker.setMinValue(0);
            insideTimePicker.setMaxValue(3);
            outsideTimePicker.setMinValue(0);
            outsideTimePicker.setMaxValue(3);
        } else if (maximumPeriod >= TimeUnitResolver.longIntervals.get(0)) {
            duration = TimeUnitResolver.longIntervals;
            hoursOptions.add(duration.get(0));
            hoursOptions.add(maximumPeriod);
            duration = TimeUnitResolver.mediumIntervals;
            minutesOptions.add(duration.get(0));
            minutesOptions.add(duration.get(1));
            duration = TimeUnitResolver.shortIntervals;
            secondsOptions.add(duration.get(0));
            secondsOptions.add(duration.get(1));
            insideTimePicker.setMinValue(0);
            insideTimePicker.setMaxValue(2);
            outsideTimePicker.setMinValue(0);
            outsideTimePicker.setMaxValue(2);
        } else if (maximumPeriod >= TimeUnitResolver.mediumIntervals.get(0)) {
            duration = TimeUnitResolver.mediumIntervals;
            minutesOptions.add(duration.get(0));
            minutesOptions.add(maximumPeriod);
            duration = TimeUnitResolver.shortIntervals;
            secondsOptions.add(duration.get(0));
            secondsOptions.add(duration.get(1));
            insideTimePicker.setMinValue(0);
            insideTimePicker.setMaxValue(1);
            outsideTimePicker.setMinValue(0);
            outsideTimePicker.setMaxValue(1);
        } else {
            // Below the first medium interval only seconds exist, spanning the store minimum to
            // maximum; the other lists stay empty and both unit pickers are pinned to index 0.
            secondsOptions.add(minimumPeriod);
            secondsOptions.add(maximumPeriod);
            insideTimePicker.setMinValue(0);
            insideTimePicker.setMaxValue(0);
            outsideTimePicker.setMinValue(0);
            outsideTimePicker.setMaxValue(0);
        }

        // Changing the unit swaps the count range to that unit's list and passes null, so
        // configurePickers resets the count to 1; the text is then rebuilt with enabled set to
        // true.
        insideTimePicker.setOnValueChangedListener((picker, oldValue, newValue) ->
        {
            NumberPicker insideNumberPicker = insideSafeZoneNumberPicker;
            NumberPicker insideTimePkr = insideSafeZoneTimePicker;
            TextView insideIntervalTextView = insideSafeZoneIntervalTextView;

            showFinishButton();

            ArrayList<Integer> options = getOptionsForUnit(getUnitFromPicker(insideTimePkr));
            configurePickers(null, options, insideNumberPicker, insideTimePkr);
            updateIntervalText(insideNumberPicker, insideTimePkr, true, insideIntervalTextView);
        });
        // A count change keeps the range and only refreshes the summary text.
        insideSafeZoneNumberPicker.setOnValueChangedListener((picker, oldValue, newValue) ->
        {
            NumberPicker insideNumberPicker = insideSafeZoneNumberPicker;
            NumberPicker insideTimePkr = insideSafeZoneTimePicker;
            TextView insideIntervalTextView = insideSafeZoneIntervalTextView;

            showFinishButton();

            updateIntervalText(insideNumberPicker, insideTimePkr, true, insideIntervalTextView);
        });

        // Same two listeners as the inside pair, wired to the outside pickers and text.
        outsideTimePicker.setOnValueChangedListener((picker, oldValue, newValue) ->
        {
            NumberPicker outsideNumberPicker = outsideSafeZoneNumberPicker;
            NumberPicker outsideTimePkr = outsideSafeZoneTimePicker;
            TextView outsideIntervalTextView = outsideSafeZoneIntervalTextView;

            showFinishButton();

            ArrayList<Integer> options = getOptionsForUnit(getUnitFromPicker(outsideTimePkr));
            configurePickers(null, options, outsideNumberPicker, outsideTimePkr);
            updateIntervalText(outsideNumberPicker, outsideTimePkr, true, outsideIntervalTextView);
        });
        outsideSafeZoneNumberPicker.setOnValueChangedListener((picker, oldValue, newValue) ->
        {
            NumberPicker outsideNumberPicker = outsideSafeZoneNumberPicker;
            NumberPicker outsideTimePkr = outsideSafeZoneTimePicker;
            TextView outsideIntervalTextView = outsideSafeZoneIntervalTextView;

            showFinishButton();

            updateIntervalText(outsideNumberPicker, outsideTimePkr, true, outsideIntervalTextView);
        });

        Intent intent = getIntent();
        // Periods arrive in seconds; a missing extra gives 0 and a missing flag gives false.
        long enterPeriod = intent.getLongExtra(
                "EXTRA_ENTER_GEOFENCE_UPDATE_PERIOD", 0L);
        long exitPeriod = intent.getLongExtra(
                "EXTRA_EXIT_GEOFENCE_UPDATE_PERIOD", 0L);
        boolean insidePeriodEnabled = intent.getBooleanExtra(
                "EXTRA_RECEIVE_LOCATION_UPDATES_INSIDE_SAFEZONE_TRANSITION",
                false);
        boolean outsidePeriodEnabled = intent.getBooleanExtra(
                "EXTRA_RECEIVE_LOCATION_UPDATES_OUTSIDE_SAFEZONE_TRANSITION",
                false);

        ArrayList<Integer> options;
        // The option list is chosen by the unit the helper derives from the incoming period, and
        // the period is narrowed to int before configurePickers.
        options = getOptionsForUnit(helper.toTimeUnit(enterPeriod));
        configurePickers((int) enterPeriod, options, insideSafeZoneNumberPicker, insideTimePicker);
        options = getOptionsForUnit(helper.toTimeUnit(exitPeriod));
        configurePickers((int) exitPeriod, options, outsideSafeZoneNumberPicker, outsideTimePicker);

        // Pickers are configured first because, if this changes the checked state, the binding's
        // listener runs updateSafeZonePickers, which reads the pickers, dims and disables them
        // when off, and shows the finish button.
        insideSafeZoneUpdatesSwitch.setChecked(insidePeriodEnabled);
        outsideSafeZoneUpdatesSwitch.setChecked(outsidePeriodEnabled);

        // Called directly as well, since setChecked fires no listener when the state does not
        // change.
        updateIntervalText(insideSafeZoneNumberPicker, insideTimePicker,
                insidePeriodEnabled, insideSafeZoneIntervalTextView);
        updateIntervalText(outsideSafeZoneNumberPicker, outsideTimePicker,
                outsidePeriodEnabled, outsideSafeZoneIntervalTextView);
        insideSafeZoneNumberPicker.setAlpha(insidePeriodEnabled ? 1.0f : 0.4f);
        insideSafeZoneNumberPicker.setEnabled(insidePeriodEnabled);
        insideTimePicker.setAlpha(insidePeriodEnabled ? 1.0f : 0.4f);
        insideTimePicker.setEnabled(insidePeriodEnabled);
        outsideSafeZoneNumberPicker.setAlpha(outsidePeriodEnabled ? 1.0f : 0.4f);
        outsideSafeZoneNumberPicker.setEnabled(outsidePeriodEnabled);
        outsideTimePicker.setAlpha(outsidePeriodEnabled ? 1.0f : 0.4f);
        outsideTimePicker.setEnabled(outsidePeriodEnabled);
    }

    @Override
    public void setupToolbar() {
        ToolbarBuilder toolbar = ToolbarBuilder.from(this);
        toolbar.title = getString(StringResources.edit_location_updates_toolbar);
        toolbar.homeUpEnabled = true;
        toolbar.finishOnUp = true;
        toolbar.apply();
    }

    /**
     * Shows the finish button.
     */
    public final void showFinishButton() {
        finishButton.setVisibility(View.VISIBLE);
    }

    /**
     * Called on every switch change: reveals the finish button, dims both pickers to 0.4 alpha and
     * disables them when the switch is off, then redraws the summary as either the off text or the
     * period.
     */
    public final void updateSafeZonePickers(SwitchCompat updatesSwitch,
                                            NumberPicker numberPicker,
                                            NumberPicker timePicker,
                                            TextView intervalTextView) {
        showFinishButton();

        boolean enabled = updatesSwitch.isChecked();

        numberPicker.setAlpha(enabled ? 1.0f : 0.4f);
        numberPicker.setEnabled(enabled);
        timePicker.setAlpha(enabled ? 1.0f : 0.4f);
        timePicker.setEnabled(enabled);
        updateIntervalText(numberPicker, timePicker, enabled, intervalTextView);
    }

    /**
     * Sets the count picker's range and value and the unit picker's index from an options list in
     * seconds. The unit comes from the list's last entry: at least SECONDS_PER_DAY gives days
     * (index 3), else at least SECONDS_PER_HOUR gives hours (2), else at least SECONDS_PER_MINUTE
     * gives minutes (1), else seconds (0) with values left unconverted. Conversions truncate:
     * options 3600 and 21600 with selectedValue 5400, in the hours branch, give range 1 to 6 and
     * value toHours(5400) = 1. A null selectedValue gives count 1; an empty list makes options.get
     * throw.
     */
    public final void configurePickers(Integer selectedValue, ArrayList<Integer> options,
                                       NumberPicker numberPicker, NumberPicker timePicker) {
        int lastIndex = options.size() - 1;
        int maximumValue = options.get(lastIndex);
        int minimumValue = options.get(0);
        int selected = 1;

        if (selectedValue != null) {
            selected = selectedValue;
        }

        if (maximumValue >= DurationFormatter.SECONDS_PER_DAY) {
            minimumValue = (int) TimeUnit.SECONDS.toDays(minimumValue);
            maximumValue = (int) TimeUnit.SECONDS.toDays(maximumValue);
            selected = 1;

            if (selectedValue != null) {
                selected = (int) TimeUnit.SECONDS.toDays(selectedValue);
            }
            timePicker.setValue(3);
        } else {
            if (maximumValue >= DurationFormatter.SECONDS_PER_HOUR) {
                minimumValue = (int) TimeUnit.SECONDS.toHours(minimumValue);
                maximumValue = (int) TimeUnit.SECONDS.toHours(maximumValue);
                selected = 1;

                if (selectedValue != null) {
                    selected = (int) TimeUnit.SECONDS.toHours(selectedValue);
                }
                timePicker.setValue(2);
            } else {
                if (maximumValue >= DurationFormatter.SECONDS_PER_MINUTE) {
                    minimumValue = (int) TimeUnit.SECONDS.toMinutes(minimumValue);
                    maximumValue = (int) TimeUnit.SECONDS.toMinutes(maximumValue);
                    selected = 1;

                    if (selectedValue != null) {
                        selected = (int) TimeUnit.SECONDS.toMinutes(selectedValue);
                    }
                    timePicker.setValue(1);
                } else {
                    timePicker.setValue(0);
                }
            }
        }
        numberPicker.setMinValue(minimumValue);
        numberPicker.setMaxValue(maximumValue);
        numberPicker.setValue(selected);
    }

    /**
     * Returns the shared field list itself, not a copy; SECONDS and any unit not listed, such as
     * MILLISECONDS, fall through to secondsOptions.
     */
    public final ArrayList<Integer> getOptionsForUnit(TimeUnit unit) {
        ArrayList<Integer> options;

        switch (unit) {
            case MINUTES:
                options = minutesOptions;
                break;

            case HOURS:
                options = hoursOptions;
                break;

            case DAYS:
                options = daysOptions;
                break;

            default:
                options = secondsOptions;
        }

        return options;
    }

    /**
     * Inverse of the label order set in onCreate; any index other than 1 to 3 counts as seconds.
     */
    public final TimeUnit getUnitFromPicker(NumberPicker picker) {
        final int value = picker.getValue();
        switch (value) {
            case 1:
                return TimeUnit.MINUTES;
            case 2:
                return TimeUnit.HOURS;
            case 3:
                return TimeUnit.DAYS;
            default:
                return TimeUnit.SECONDS;
        }
    }

    /**
     * Builds the summary from the pickers: the count is converted to seconds by the chosen unit,
     * for example HOURS with 3 gives 10800, then formatted by DurationFormatter and placed in the
     * "every" string. When disabled, the off string is shown instead.
     */
    public final void updateIntervalText(NumberPicker numberPicker, NumberPicker timePicker,
                                         boolean enabled, TextView intervalTextView) {
        String updateFrequencyText;
        String intervalText;
        int duration;
        long time;

        TimeUnit unit = getUnitFromPicker(timePicker);
        int value = numberPicker.getValue();
        // Narrowed to int after toSeconds, and that value is what formatPeriod receives.
        duration = (int) unit.toSeconds(value);

        TextAppearanceSpan subHeaderSpan = new TextAppearanceSpan(this,
                StyleResources.SafePath_Text_Subheader_Bold_ColorC);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        if (enabled) {
            time = duration;
            updateFrequencyText = DurationFormatter.formatPeriod(this, time, true);
            intervalText = getString(StringResources.edit_location_updates_every, updateFrequencyText);
            strBuilder.append(intervalText);
        } else {
            updateFrequencyText = getString(StringResources.edit_location_updates_off);
            strBuilder.append(updateFrequencyText);
        }
        // Only the trailing period (or "off") text gets the highlighted style
        strBuilder.setSpan(
                subHeaderSpan,
                strBuilder.length() - updateFrequencyText.length(), strBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        intervalTextView.setText(strBuilder);
    }
}
