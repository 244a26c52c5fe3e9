/*
 * Edits one white-list period of a device: its start time, end time and weekdays. The arguments
 * carry the device udid, period id and period name. onResume loads the period from
 * FamilyControlService into the views, and pull-to-refresh asks the service to refresh before
 * reloading. Each tap on a time or a day goes through an EditPeriodConfirmer before the change is
 * applied locally. Edits live in startTime, endTime and the selected state of the seven day views,
 * from which getSelectedDays rebuilds the day list. The fragment acts as the host's back-press
 * handler only between onStart and onStop.
 */
package app.parental.controls;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier;
import io.reactivex.disposables.CompositeDisposable;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dallenia.safepath.family.core.data.model.DayOfWeek;
import com.dallenia.safepath.family.core.data.model.WhiteListPeriod;

import app.family.repository.FamilyControlService;
import app.util.SchedulerProvider;
import app.di.factory.AppHelper;
import app.dialog.EditPeriodConfirmer;
import app.resources2.ColorResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.resources2.StyleResources;
import app.family.ui.history.ToolbarBuilder;
import app.setup.BaseActivity;
import app.base.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import com.afollestad.materialdialogs.MaterialDialog;
import jonathanfinerty.once.Once;

public class WhiteListPeriodFragment extends BaseFragment implements BaseActivity.BackPressHandler {

    @Inject
    public FamilyControlService whiteListRepository;
    @Inject
    public SchedulerProvider schedulers;

    public String deviceUdid;
    /**
     * Stays 0 when there are no arguments, and getLong also returns 0 when the key is missing.
     */
    public long periodId;
    public String periodName;
    /**
     * The last period delivered by loadPeriod. The views are refilled only when it is non-null.
     */
    public WhiteListPeriod period;
    public CompositeDisposable subscriptions = new CompositeDisposable();

    public TextView startsText;
    public TextView endsText;

    public TextView mondayItem;
    public TextView tuesdayItem;
    public TextView wednesdayItem;
    public TextView thursdayItem;
    public TextView fridayItem;
    public TextView saturdayItem;
    public TextView sundayItem;

    /**
     * Hold the times currently displayed and seed the picker. Both are null before the first
     * successful load, in which case the picker opens at the current time.
     */
    public Date startTime;
    public Date endTime;

    public SwipeRefreshLayout refreshLayout;
    /**
     * Created in onCreate, so it is null before then. finishWithSuccess sets it to true and
     * onSaveEvent resets it to false.
     */
    public AtomicBoolean saving;

    public static WhiteListPeriodFragment newInstance(String deviceUdid, long periodId,
            String periodName) {
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_DEVICE_UDID", deviceUdid);
        arguments.putLong("EXTRA_PERIOD_ID", periodId);
        arguments.putString("EXTRA_PERIOD_NAME", periodName);
        WhiteListPeriodFragment fragment = new WhiteListPeriodFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saving = new AtomicBoolean();
        if (getArguments() != null) {
            deviceUdid = getArguments().getString("EXTRA_DEVICE_UDID");
            periodId = getArguments().getLong("EXTRA_PERIOD_ID");
            periodName = getArguments().getString("EXTRA_PERIOD_NAME");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume replaces any unsaved edits in the views with the stored
        // period.
        loadPeriod();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(LayoutIds.fragment_white_list_period_time_settings, container, false);

        startsText = layout.findViewById(ResourceIds2.period_time_starts_value_text_view);
        endsText = layout.findViewById(ResourceIds2.period_time_ends_value_text_view);

        mondayItem = layout.findViewById(ResourceIds2.period_time_monday_item);
        tuesdayItem = layout.findViewById(ResourceIds2.period_time_tuesday_item);
        wednesdayItem = layout.findViewById(ResourceIds2.period_time_wednesday_item);
        thursdayItem = layout.findViewById(ResourceIds2.period_time_thursday_item);
        fridayItem = layout.findViewById(ResourceIds2.period_time_friday_item);
        saturdayItem = layout.findViewById(ResourceIds2.period_time_saturday_item);
        sundayItem = layout.findViewById(ResourceIds2.period_time_sunday_item);

        refreshLayout = layout.findViewById(ResourceIds2.period_time_swipe_refresh_layout);
        new SwipeRefreshLayoutStyleApplier(refreshLayout).apply(StyleResources.SafePath_SwipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this::refresh);

        View startsContainer = layout.findViewById(ResourceIds2.period_time_starts_container);
        View endsContainer = layout.findViewById(ResourceIds2.period_time_ends_container);

        // The picker opens only after the confirmer's callback runs, and the lambda reads
        // startTime or endTime at that moment, so it starts from the latest shown value.
        startsContainer.setOnClickListener(v -> new EditPeriodConfirmer(getContext(), () -> showTimePicker(startTime, Boundary.START)).showConfirmation());
        endsContainer.setOnClickListener(v -> new EditPeriodConfirmer(getContext(), () -> showTimePicker(endTime, Boundary.END)).showConfirmation());
        // The day's state is read when confirmation happens, and showError true turns on the
        // last-day guard in setDayState.
        mondayItem.setOnClickListener(v -> new EditPeriodConfirmer(getContext(), () -> setDayState(mondayItem, !mondayItem.isSelected(), true)).showConfirmation());
        tuesdayItem.setOnClickListener(v -> new EditPeriodConfirmer(getContext(), () -> setDayState(tuesdayItem, !tuesdayItem.isSelected(), true)).showConfirmation());
        wednesdayItem.setOnClickListener(v -> new EditPeriodConfirmer(getContext(), () -> setDayState(wednesdayItem, !wednesdayItem.isSelected(), true)).showConfirmation());
        thursdayItem.setOnClickListener(v -> new EditPeriodConfirmer(getContext(), () -> setDayState(thursdayItem, !thursdayItem.isSelected(), true)).showConfirmation());
        fridayItem.setOnClickListener(v -> new EditPeriodConfirmer(getContext(), () -> setDayState(fridayItem, !fridayItem.isSelected(), true)).showConfirmation());
        saturdayItem.setOnClickListener(v -> new EditPeriodConfirmer(getContext(), () -> setDayState(saturdayItem, !saturdayItem.isSelected(), true)).showConfirmation());
        sundayItem.setOnClickListener(v -> new EditPeriodConfirmer(getContext(), () -> setDayState(sundayItem, !sundayItem.isSelected(), true)).showConfirmation());
        // Resets the Once done state for this tag each time the view is created, so a check on the
        // tag reads as not done again.
        Once.clearDone("ONCE_SHOW_CONFIRMATION_DIALOG");

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // listener may be null. Registering only while started keeps back presses away from this
        // fragment when it is not visible.
        BaseFragment.BaseFragmentListener host = this.listener;
        if (host != null) {
            host.setBackPressHandler(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BaseFragment.BaseFragmentListener host = this.listener;
        if (host != null) {
            // Removing the handler on stop stops the host from sending back presses to a stopped
            // fragment.
            host.setBackPressHandler((BaseActivity.BackPressHandler) null);
        }
    }

    public void onPeriodUpdated() {
        u.a.a.d.a("udid:%s|WhiteListPeriod successfully updated", deviceUdid);
        finishWithSuccess();
    }

    public void onUpdateError(Throwable error) {
        u.a.a.d.a("udid:%s|WhiteListPeriod failed to update", deviceUdid);
        setProgressVisible(false);
        showError(AppHelper.mapErrorToType(error));
    }

    /**
     * Starts an asynchronous reload, then sets saving to true before onBackPressed so the flag is
     * already set while the back press is handled. A reload result arriving after the view is
     * destroyed is dropped by the clear in onDestroyView.
     */
    public final void finishWithSuccess() {
        setProgressVisible(false);
        loadPeriod();
        saving.set(true);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * The subscribeOn/observeOn order does not change threading: the refresh runs on computation
     * and results arrive on the main thread. Success reloads the period before stopping the
     * spinner, while failure stops it and shows the mapped error.
     */
    public final void refresh() {
        subscriptions.add(whiteListRepository.refreshPeriod(deviceUdid)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.computation())
            .subscribe(() -> {
                u.a.a.d.a("Refreshed successfully");
                loadPeriod();
                refreshLayout.setRefreshing(false);
                setProgressVisible(false);
            }, error -> {
                u.a.a.d.a("Failed to refresh");
                refreshLayout.setRefreshing(false);
                setProgressVisible(false);
                showError(AppHelper.mapErrorToType(error));
            }));
    }

    @Override
    public void loadData() {
        ToolbarBuilder tb = ToolbarBuilder.from(getActivity());
        // Uses the name passed in the arguments, which is null if none was given.
        tb.title = periodName;
        tb.homeUpEnabled = true;
        tb.apply();
    }

    /**
     * A successful load does not stop the refresh spinner, since refresh does that itself. The
     * error path here stops it as well.
     */
    public final void loadPeriod() {
        subscriptions.add(whiteListRepository.getPeriod(deviceUdid, periodId)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.computation())
            .subscribe(period -> {
                u.a.a.d.a("udid:%s|WhiteListPeriod successfully obtained", deviceUdid);
                this.period = period;
                if (period != null) {
                    // Clearing all seven days first deselects days dropped since the last load.
                    // showError false bypasses the guard that would refuse to clear the final
                    // selected day.
                    setDayState(mondayItem, false, false);
                    setDayState(tuesdayItem, false, false);
                    setDayState(wednesdayItem, false, false);
                    setDayState(thursdayItem, false, false);
                    setDayState(fridayItem, false, false);
                    setDayState(saturdayItem, false, false);
                    setDayState(sundayItem, false, false);
                    // update start time value in ui
                    startTime = AppHelper.parseTimeOfDay(period.getStartTime());
                    startsText.setText(DateUtils.formatDateTime(getActivity(), startTime.getTime(),
                        DateUtils.FORMAT_SHOW_TIME));
                    // update end time value in ui
                    endTime = AppHelper.parseTimeOfDay(period.getEndTime());
                    endsText.setText(DateUtils.formatDateTime(getActivity(), endTime.getTime(),
                        DateUtils.FORMAT_SHOW_TIME));

                    // For days Monday and Friday, only those two views end up selected. A repeated
                    // day simply selects its view again.
                    for (DayOfWeek day : period.getDays()) {
                        switch (day) {
                            case Monday:
                                setDayState(mondayItem, true, false);
                                break;
                            case Tuesday:
                                setDayState(tuesdayItem, true, false);
                                break;
                            case Wednesday:
                                setDayState(wednesdayItem, true, false);
                                break;
                            case Thursday:
                                setDayState(thursdayItem, true, false);
                                break;
                            case Friday:
                                setDayState(fridayItem, true, false);
                                break;
                            case Saturday:
                                setDayState(saturdayItem, true, false);
                                break;
                            case Sunday:
                                setDayState(sundayItem, true, false);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }, error -> {
                u.a.a.d.a("udid:%s|WhiteListPeriod failed to obtain", deviceUdid);
                refreshLayout.setRefreshing(false);
                setProgressVisible(false);
                showError(AppHelper.mapErrorToType(error));
            }));
    }

    /**
     * The order is always Monday to Sunday whatever the tap order, and the list is empty when
     * nothing is selected. With Sunday and Tuesday selected, it returns Tuesday then Sunday.
     */
    public final List<DayOfWeek> getSelectedDays() {
        List<DayOfWeek> dayList = new ArrayList<>();
        if (mondayItem.isSelected()) {
            dayList.add(DayOfWeek.Monday);
        }
        if (tuesdayItem.isSelected()) {
            dayList.add(DayOfWeek.Tuesday);
        }
        if (wednesdayItem.isSelected()) {
            dayList.add(DayOfWeek.Wednesday);
        }
        if (thursdayItem.isSelected()) {
            dayList.add(DayOfWeek.Thursday);
        }
        if (fridayItem.isSelected()) {
            dayList.add(DayOfWeek.Friday);
        }
        if (saturdayItem.isSelected()) {
            dayList.add(DayOfWeek.Saturday);
        }
        if (sundayItem.isSelected()) {
            dayList.add(DayOfWeek.Sunday);
        }
        return dayList;
    }

    /**
     * The guard applies only when showError is set, the view is being deselected and exactly one
     * day is selected. With only Monday selected, tapping Monday shows the dialog and Monday stays
     * selected. Otherwise the selected state, which getSelectedDays reads, and the text color
     * change together.
     */
    public final void setDayState(TextView dayView, boolean val, boolean showError) {
        // deselecting the last selected day is refused, a period needs at least one day
        if (showError && !val && getSelectedDays().size() == 1) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.content(ResourceIds3.parental_controls_period_dialog_empty_day_selection);
            builder.positiveText(ResourceIds3.ok);
            builder.show();
        } else {
            if (val) {
                dayView.setSelected(true);
                dayView.setTextColor(ContextCompat.getColor(getContext(), ColorResources.H));
            } else {
                dayView.setSelected(false);
                dayView.setTextColor(ContextCompat.getColor(getContext(), ColorResources.C));
            }
        }
    }

    /**
     * Its parameter fits a doOnSubscribe consumer. It marks a save as started and shows progress.
     */
    public void onSaveEvent(Disposable d) {
        saving.set(false);
        setProgressVisible(true);
    }

    /**
     * Only the hour and minute are set, on today's date, so seconds and milliseconds keep the
     * moment of picking. Choosing 7:30 at 14:05:42 stores today 07:30:42.
     */
    public final void showTimePicker(final Date time, final Boundary boundary) {
        TimePickerDialog.OnTimeSetListener onStartSet = (view, hourOfDay, minute) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            Date time1 = calendar.getTime();
            if (Boundary.START.equals(boundary)) {
                startTime = time1;
                startsText.setText(DateUtils.formatDateTime(getActivity(), startTime.getTime(),
                    DateUtils.FORMAT_SHOW_TIME));
            } else {
                endTime = time1;
                endsText.setText(DateUtils.formatDateTime(getActivity(), endTime.getTime(),
                    DateUtils.FORMAT_SHOW_TIME));
            }
        };
        // Whether the picker uses 24-hour time follows the device setting.
        boolean is24HourFormat = DateFormat.is24HourFormat(getActivity());
        Calendar calendar = Calendar.getInstance();
        if (time != null) {
            calendar.setTime(time);
        }
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog startPeriod = new TimePickerDialog(getActivity(), onStartSet, hourOfDay,
            minute, is24HourFormat);
        startPeriod.show();
    }

    /**
     * Picks which field the picker result is written to. Any value other than START writes the end
     * time.
     */
    public enum Boundary {START, END}

}
