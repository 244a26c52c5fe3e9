/*
 * Screen for creating or editing one alarm of a device, where the arguments give the device id
 * and, for editing, an alarm key. onCreateView reads the device's alarm map, prefills the title,
 * time and day toggles from an existing alarm, and wires a time picker and day listeners; the
 * chosen time lives in mAlarmTime and the day choice in each day view's selected state. Save
 * builds a new Alarm, puts it in the alarm map and passes the device to AlarmService.updateDevice,
 * and the edit toolbar's delete item removes the entry and sends the same update. On success the
 * screen pops itself off the back stack.
 */
package com.dallenia.safepath.family.core.fragments.alarms;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallenia.safepath.family.core.data.model.Alarm;
import com.dallenia.safepath.family.core.data.model.DayOfWeek;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.LocalTime;
import com.dallenia.safepath.family.core.data.model.Recurrence;
import com.dallenia.safepath.family.core.data.model.SingleDeviceData;

import app.util.SchedulerProvider;
import app.util.DeviceUtils;
import app.di.factory.AppHelper;
import app.resources2.ColorResources;
import app.resources2.ResourceIds2;
import app.resources2.LayoutIds;
import app.resources2.MenuResources;
import app.resources2.ResourceIds3;
import app.alarm.ui.AlarmService;
import app.alarm.ui.AlarmNameWatcher;
import app.base.ui.BaseFragment;
import app.family.ui.history.ToolbarBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

public class AlarmDetailsFragment extends BaseFragment {

    /**
     * Argument key for the device id; newInstance always stores it.
     */
    private static final String EXTRA_DEVICE_UDID = "EXTRA_DEVICE_UDID";

    /**
     * Argument key for the alarm being edited; when it is absent, mAlarmKey stays null and the
     * screen works in add mode.
     */
    private static final String EXTRA_ALARM_KEY = "EXTRA_ALARM_KEY";

    @Inject
    public AlarmService dataManager;

    @Inject
    public SchedulerProvider schedulers;

    @BindView(ResourceIds2.alarm_title_edit_text)
    public EditText alarmTitleEditText;

    @BindView(ResourceIds2.alarm_time_container)
    public View alarmTimeContainer;

    @BindView(ResourceIds2.alarm_time_value_text_view)
    public TextView alarmTimeTextView;

    @BindView(ResourceIds2.alarm_recurrence_sunday_item)
    public TextView sundayTextView;

    @BindView(ResourceIds2.alarm_recurrence_monday_item)
    public TextView mondayTextView;

    @BindView(ResourceIds2.alarm_recurrence_tuesday_item)
    public TextView tuesdayTextView;

    @BindView(ResourceIds2.alarm_recurrence_wednesday_item)
    public TextView wednesdayTextView;

    @BindView(ResourceIds2.alarm_recurrence_thursday_item)
    public TextView thursdayTextView;

    @BindView(ResourceIds2.alarm_recurrence_friday_item)
    public TextView fridayTextView;

    @BindView(ResourceIds2.alarm_recurrence_saturday_item)
    public TextView saturdayTextView;

    @BindView(ResourceIds2.alarm_save_button)
    public Button saveButton;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * Holds the update subscriptions; it is cleared with the view and disposed with the fragment,
     * and after disposal any added subscription is disposed at once.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public String mDeviceUdid;

    public String mAlarmKey;

    /**
     * Time chosen in the form; save reads only its hour and minute. It is set in onCreateView, to
     * now or to the alarm's time, and again by the time picker.
     */
    public Date mAlarmTime;

    /**
     * The device's alarms keyed by alarm id; save and delete change this map before the device is
     * sent.
     */
    public Map<String, Alarm> alarms;

    public Device device;

    /**
     * True when an alarm key was passed; it selects the toolbar, whether save replaces an entry,
     * and whether save starts enabled.
     */
    public boolean editMode;

    public AlarmDetailsFragment() {
    }

    /**
     * Pass a null alarmKey to create an alarm, or a key of the device's alarm map to edit that
     * alarm.
     */
    public static AlarmDetailsFragment newInstance(String deviceUdid,
            String alarmKey) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_DEVICE_UDID, deviceUdid);
        if (alarmKey != null) {
            arguments.putString(EXTRA_ALARM_KEY, alarmKey);
        }
        AlarmDetailsFragment fragment = new AlarmDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so dataManager and schedulers are set before any
        // later lifecycle step uses them.
        getScreenComponent().injectAlarmDetailsFragment(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDeviceUdid = getArguments().getString(EXTRA_DEVICE_UDID);
            mAlarmKey = getArguments().getString(EXTRA_ALARM_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                LayoutIds.fragment_alarm_add_edit, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The device must hold SingleDeviceData here; the alarm map is read once per view creation
        // and is then used by save and delete.
        device = dataManager.getDevice2(mDeviceUdid);
        SingleDeviceData deviceData = device.getData(SingleDeviceData.class);
        alarms = deviceData.getAlarms();

        if (mAlarmKey != null) { // edit mode
            editMode = true;

            Alarm alarm = alarms.get(mAlarmKey);
            if (alarm != null) {
                // toggleDay flips the state, so each day view starts unselected and becomes
                // selected once per listed day; a day listed twice would end up unselected again.
                for (DayOfWeek day : alarm.getRecurrence().getDays()) {
                    // ordinals 0 to 6 select the Monday to Sunday views
                    switch (day.ordinal()) {
                        case 0:
                            toggleDay(mondayTextView);
                            break;
                        case 1:
                            toggleDay(tuesdayTextView);
                            break;
                        case 2:
                            toggleDay(wednesdayTextView);
                            break;
                        case 3:
                            toggleDay(thursdayTextView);
                            break;
                        case 4:
                            toggleDay(fridayTextView);
                            break;
                        case 5:
                            toggleDay(saturdayTextView);
                            break;
                        case 6:
                            toggleDay(sundayTextView);
                            break;
                        default:
                            break;
                    }
                }

                // The picker always opens at the stored alarm time, not at a time picked earlier
                // in this session.
                alarmTimeContainer.setOnClickListener((v) ->
                        showTimePicker(alarm.getTime().getHour(), alarm.getTime().getMinute(), DateFormat.is24HourFormat(getActivity()))
                );


                // Only hour and minute are set on today's calendar, and the date and seconds stay
                // at now. For example, a stored 07:30 becomes today at 07:30, and save reads back
                // 7 and 30.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, alarm.getTime().getHour());
                calendar.set(Calendar.MINUTE, alarm.getTime().getMinute());
                mAlarmTime = calendar.getTime();
                updateAlarmTimeText();

                alarmTitleEditText.setText(alarm.getTitle());
            }
        } else {
            // Add mode starts from the current time, and the picker always reopens at this
            // captured hour and minute.
            Calendar calendar = Calendar.getInstance();
            mAlarmTime = calendar.getTime();
            updateAlarmTimeText();

            alarmTimeContainer.setOnClickListener((v) ->
                    showTimePicker(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(getActivity()))
            );
        }

        // Each day view toggles itself on click, and save reads the resulting selected state.
        for (TextView dayTextView : Arrays.asList(sundayTextView, mondayTextView, tuesdayTextView,
                wednesdayTextView, thursdayTextView, fridayTextView, saturdayTextView)) {
            dayTextView.setOnClickListener((v) -> toggleDay(dayTextView));
        }

        saveButton.setOnClickListener((view) -> {
            // Save always builds a fresh Alarm from the form instead of changing the stored
            // object.
            Alarm alarm = new Alarm();
            alarm.setTitle(alarmTitleEditText.getText().toString().trim());

            LocalTime localTime = new LocalTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mAlarmTime);
            localTime.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            localTime.setMinute(calendar.get(Calendar.MINUTE));
            alarm.setTime(localTime);

            // Days are collected in Sunday-to-Saturday order; with no day selected the recurrence
            // is an empty list.
            ArrayList<DayOfWeek> recurrenceDays = new ArrayList<>();
            if (sundayTextView.isSelected()) recurrenceDays.add(DayOfWeek.Sunday);
            if (mondayTextView.isSelected()) recurrenceDays.add(DayOfWeek.Monday);
            if (tuesdayTextView.isSelected()) recurrenceDays.add(DayOfWeek.Tuesday);
            if (wednesdayTextView.isSelected()) recurrenceDays.add(DayOfWeek.Wednesday);
            if (thursdayTextView.isSelected()) recurrenceDays.add(DayOfWeek.Thursday);
            if (fridayTextView.isSelected()) recurrenceDays.add(DayOfWeek.Friday);
            if (saturdayTextView.isSelected()) recurrenceDays.add(DayOfWeek.Saturday);
            Recurrence recurrence = new Recurrence();
            recurrence.setDays(recurrenceDays);
            alarm.setRecurrence(recurrence);

            // Every save gets a new random id, even when editing, so an edited alarm moves to a
            // new key and its old key is removed below.
            String key = DeviceUtils.randomUuid();
            alarm.setId(key);

            if (editMode) {
                Alarm currentAlarm = alarms.get(mAlarmKey);
                // An edited alarm keeps the enabled state of the stored one, while a new alarm
                // starts enabled.
                alarm.setEnabled(currentAlarm.getEnabled());
                alarms.remove(mAlarmKey);
            } else {
                alarm.setEnabled(true);
            }
            alarms.put(key, alarm);
            patchAlarms();
        });
        saveButton.setEnabled(editMode);

        alarmTitleEditText.addTextChangedListener(new AlarmNameWatcher(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // clear, unlike dispose, leaves the container usable if the view is created again.
        disposables.clear();
    }

    @Override
    public void loadData() {
        // editMode is set in onCreateView; until then it is false and the add toolbar is built.
        if (editMode) {
            ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
            toolbarBuilder.setTitle(ResourceIds3.alarms_edit_alarm);
            toolbarBuilder.homeAsUp = true;
            toolbarBuilder.menuRes = MenuResources.menu_fragment_delete_alarm;
            toolbarBuilder.menuItemClickListener = (item) -> {
                if (item.getItemId() == ResourceIds2.menu_delete_alarm) {

                    // Delete removes the entry and sends the same device update as save, so on
                    // success the screen closes the same way.
                    alarms.remove(mAlarmKey);

                    patchAlarms();
                    return true;
                }
                return false;
            };
            toolbarBuilder.apply();
        } else {
            ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
            toolbarBuilder.setTitle(ResourceIds3.alarms_add_alarm);
            toolbarBuilder.homeAsUp = true;
            toolbarBuilder.apply();
        }
    }

    /**
     * Shows a time picker at the given hour and minute; a confirmed choice replaces mAlarmTime
     * with today at that time and shows it in the same format as updateAlarmTimeText, while a
     * cancel leaves mAlarmTime unchanged.
     */
    public final void showTimePicker(int hourOfDay, int minuteOfHour, boolean is24HourFormat) {
        new TimePickerDialog(getActivity(), (view, hourOfDay1, minuteOfHour1) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay1);
            calendar.set(Calendar.MINUTE, minuteOfHour1);

            mAlarmTime = calendar.getTime();
            alarmTimeTextView.setText(
                    DateUtils.formatDateTime(getContext(), mAlarmTime.getTime(), DateUtils.FORMAT_SHOW_TIME));
        }, hourOfDay, minuteOfHour, is24HourFormat).show();
    }

    /**
     * Flips the view's selected flag and sets the matching colour; the flag is the only record of
     * the day choice.
     */
    public final void toggleDay(TextView dayTextView) {
        if (!dayTextView.isSelected()) {
            dayTextView.setSelected(true);
            dayTextView.setTextColor(ContextCompat.getColor(dayTextView.getContext(), ColorResources.colorSelected));
        } else {
            dayTextView.setSelected(false);
            dayTextView.setTextColor(ContextCompat.getColor(dayTextView.getContext(), ColorResources.colorUnselected));
        }
    }

    /**
     * Formats mAlarmTime as a time of day following the device's time settings, so mAlarmTime must
     * be set before this call.
     */
    public final void updateAlarmTimeText() {
        String time = DateUtils.formatDateTime(getContext(), mAlarmTime.getTime(), DateUtils.FORMAT_SHOW_TIME);
        alarmTimeTextView.setText(time);
    }

    /**
     * Shows progress and sends the device after the alarm map has been changed; the result is
     * delivered on the main thread to onPatchSuccess, which takes no value, or to onPatchError.
     */
    public final void patchAlarms() {
        setProgressVisible(true);

        disposables.add(dataManager.updateDevice(mDeviceUdid, device).observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .subscribe(this::onPatchSuccess, this::onPatchError));
    }

    /**
     * Hides progress and leaves the screen; the null check skips the pop when no fragment manager
     * is available.
     */
    public final void onPatchSuccess() {
        u.a.a.d.a("Success patching alarms");
        setProgressVisible(false);
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Hides progress and passes the ErrorKind mapped by AppHelper to getPresenter; the screen
     * stays open.
     */
    public final void onPatchError(Throwable throwable) {
        u.a.a.d.a("Error patching alarms");
        setProgressVisible(false);
        getPresenter(AppHelper.mapErrorToType(throwable));
    }
}
