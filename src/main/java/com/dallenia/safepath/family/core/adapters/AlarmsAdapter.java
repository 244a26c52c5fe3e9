/*
 * Shows a device's alarms as rows with a time, a title and an on/off switch, and handles edits and
 * toggles from those rows. Each bound row passes its key/alarm pair from entries to the holder's
 * click handlers. Editing opens a details screen for the alarm key. Toggling writes the new state
 * into the device's own alarm data and sends the whole device as an update on the IO scheduler. On
 * failure, a revert action flips the row back.
 */
package com.dallenia.safepath.family.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.data.model.Alarm;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SingleDeviceData;
import com.dallenia.safepath.family.core.fragments.alarms.AlarmDetailsFragment;
import com.dallenia.safepath.family.core.fragments.alarms.AlarmsManagementFragment;

import app.family.ui.history.FragmentNavigator;
import app.resources2.LayoutIds;
import app.util.DateFormats;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlarmsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public interface AlarmsHost {}

    public Context context;
    /**
     * Key/alarm pairs in display order. The list starts empty and onBindViewHolder indexes it by
     * position, so it has to be filled from outside.
     */
    public List<Map.Entry<String, Alarm>> entries;
    /**
     * Both click handlers cast this to AlarmsManagementFragment, so a host of any other type
     * throws a ClassCastException on the first click.
     */
    public AlarmsHost host;

    public AlarmsAdapter(Context context, AlarmsHost host)
    {
        this.context = context;
        this.host = host;
        this.entries = new ArrayList<>();
    }

    @Override
    public int getItemCount()
    {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        AlarmViewHolder alarmViewHolder = (AlarmViewHolder)holder;

        Map.Entry<String, Alarm> entry = entries.get(position);

        alarmViewHolder.alarmTime.setText(DateFormats.formatTime(context, entry.getValue().getTime()));
        alarmViewHolder.alarmTitle.setText(entry.getValue().getTitle());
        // A missing enabled flag counts as off, so a null from getEnabled shows an unchecked
        // switch instead of failing on unboxing.
        boolean enabled = entry.getValue().getEnabled() != null ? entry.getValue().getEnabled() : false;
        alarmViewHolder.alarmToggle.setChecked(enabled);
        // Listeners are set again on every bind, so a recycled row acts on the pair it shows now
        // and not on one it held before.
        alarmViewHolder.alarmEdit.setOnClickListener(v -> alarmViewHolder.onEditClicked(entry, v));
        alarmViewHolder.alarmToggle.setOnClickListener(v -> alarmViewHolder.onToggleClicked(entry, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cell_alarms_alarm_entry, parent, false);
        AlarmViewHolder viewHolder = new AlarmViewHolder(itemView);
        return viewHolder;
    }

    public class AlarmViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(com.evdaro.safefound.R.id.alarm_editable_area)
        public ConstraintLayout alarmEdit;

        @BindView(com.evdaro.safefound.R.id.cell_alarms_alarm_time_text_view)
        public TextView alarmTime;

        @BindView(com.evdaro.safefound.R.id.cell_alarms_alarm_title_text_view)
        public TextView alarmTitle;

        @BindView(com.evdaro.safefound.R.id.cell_alarms_alarm_toggle_switch)
        public SwitchCompat alarmToggle;

        public AlarmViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onEditClicked(Map.Entry<String, Alarm> entry, View v)
        {
            String key = entry.getKey();
            AlarmsManagementFragment fragment = (AlarmsManagementFragment)host;
            AlarmDetailsFragment detailsFragment = AlarmDetailsFragment.newInstance(fragment.udid, key);
            new FragmentNavigator(fragment.getActivity()).showFragment(detailsFragment, FragmentNavigator.Transition.NONE);
        }

        public void onToggleClicked(Map.Entry<String, Alarm> entry, View v)
        {
            // A switch toggles itself before its click listener runs, so isChecked already gives
            // the state the user asked for.
            boolean enabled = alarmToggle.isChecked();
            Alarm currentAlarm = entry.getValue();
            String key = entry.getKey();
            // Restores the previous state when the update fails
            Action revertAction = () -> {
                // Runs through onAlarmUpdateFailed after a failed update and sets both the pair's
                // alarm and the switch to the opposite of the requested state. For example, a
                // failed switch-on leaves the alarm off again.
                currentAlarm.setEnabled(!enabled);
                entry.setValue(currentAlarm);
                alarmToggle.setChecked(!enabled);
            };
            AlarmsManagementFragment fragment = (AlarmsManagementFragment)host;
            Device device = fragment.deviceService.getDevice(fragment.udid);
            // The alarm to send is looked up by the same key in the device's alarm map. Only when
            // it is found is it changed and the device update started.
            Alarm alarm = (Alarm)device.getData(SingleDeviceData.class).getAlarms().get(key);
            if (alarm != null)
            {
                alarm.setEnabled(enabled);
                fragment.showProgress(true);
                fragment.disposables.add(fragment.deviceService.updateDevice(fragment.udid, device)
                        .subscribeOn(fragment.schedulers.io()).observeOn(fragment.schedulers.ui())
                        .subscribe(() -> fragment.onAlarmUpdated(), throwable -> fragment.onAlarmUpdateFailed(revertAction, throwable)));
            }
            // The row's pair takes the requested state at once, before the update's result
            // arrives.
            currentAlarm.setEnabled(enabled);
            entry.setValue(currentAlarm);
        }

    }

}
