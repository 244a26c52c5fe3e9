/*
 * Builds and queries the day-by-day timeline of family history, which is kept with the earliest
 * day at index 0. createEntry wraps a device's event in an entry. addWeekDays seeds the day list
 * from the first entry, and addEntryToDays prepends each further entry's day along with empty gap
 * days. prependDaysOfWeek pads the start back to Sunday, and selectEntry marks the day and event
 * to show. Locations come from the event data for the four event types that carry one, and
 * formatDayLabel turns a date into a relative, weekday or full-date label; the lower methods only
 * forward to these.
 */
package app.family.ui.history;

import android.content.Context;
import android.location.Location;
import android.text.format.DateUtils;

import com.dallenia.safepath.family.core.data.model.DaySelectorData;
import com.dallenia.safepath.family.core.data.model.DaySelectorDay;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.HistoryItem;
import com.dallenia.safepath.family.core.data.model.HistoryItemEntry;
import com.dallenia.safepath.family.core.data.model.notification.CheckInEvent;
import com.dallenia.safepath.family.core.data.model.notification.PlaceVisited;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;
import com.dallenia.safepath.family.core.data.model.notification.Waypoint;

import app.family.repository.DeviceRepository;
import app.di.factory.AppHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class HistoryHelper {

    public static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    public Context context;
    /**
     * store, deviceRepository and devices all hold the same repository passed to the constructor.
     */
    public DeviceRepository store;
    /** The history screens' names for store. */
    public DeviceRepository deviceRepository;
    public DeviceRepository devices;

    public HistoryHelper(Context context, DeviceRepository store) {
        this.context = context;
        this.store = store;
        this.deviceRepository = store;
        this.devices = store;
    }

    /**
     * Only entries carry an event; any other item, and an entry whose event type has no location,
     * gives null.
     */
    public Location getItemLocation(HistoryItem item) {
        if (item instanceof HistoryItemEntry) {
            return getEventLocation(((HistoryItemEntry) item).getEvent());
        }
        return null;
    }

    /**
     * This method takes provided {@link List} of {@link DaySelectorDay} and appends
     * {@link HistoryItemEntry} which corresponds to the date of this entry. If required it creates
     * empty {@link DaySelectorDay} objects for dates between already existing.
     *
     * @param days  list of {@link DaySelectorDay}
     * @param entry provided for timeline
     */
    public final void addEntryToDays(List<DaySelectorDay> days, HistoryItemEntry entry) {
        // days must not be empty. Index 0 holds the earliest day, so the entry is compared with it
        // and, when on another day, placed in front of it; the code therefore expects each entry
        // to be no later than the current first day.
        DaySelectorDay lastDay = days.get(0);
        Date lastDate = lastDay.getDate();
        Date entryDate = entry.getEvent().getDate();
        if (AppHelper.isSameDay(lastDate, entryDate)) {
            lastDay.addHistoryItem(entry);
        } else {
            // Example: with the first day on a Friday and an entry on the Tuesday before it, a
            // difference of 3 inserts Thursday and then Wednesday at index 0, and the Tuesday day
            // goes in front, giving Tue, Wed, Thu, Fri.
            int dayDiff = AppHelper.getDayDifference(entryDate, lastDate);
            if (dayDiff > 1) {
                // create empty DaySelectorDays if days are not close enough
                for (int i = 1; i < dayDiff; i++) {
                    // Gap days step back whole days from lastDate and keep its time of day;
                    // DAY_MILLIS is a long, so i is widened and the product cannot overflow int.
                    days.add(0, new DaySelectorDay(new Date(lastDate.getTime() - i * DAY_MILLIS)));
                }
            }
            DaySelectorDay newDay = new DaySelectorDay(entryDate);
            newDay.addHistoryItem(entry);
            days.add(0, newDay);
        }
    }

    /**
     * True only when item is an entry for the same device id (two null ids count as equal under
     * Objects.equals) and it has a location.
     */
    public boolean isSameDeviceEntry(HistoryItemEntry entry, HistoryItem item) {
        return (item instanceof HistoryItemEntry) &&
                Objects.equals(entry.getDeviceUdid(), ((HistoryItemEntry) item).getDeviceUdid()) &&
                getItemLocation(item) != null;
    }

    /**
     * Orders days by date, earliest first; if either date is null the pair counts as equal.
     */
    public static int compareDays(DaySelectorDay left, DaySelectorDay right) {
        Date leftDate = left.getDate();
        Date rightDate = right.getDate();
        return leftDate != null && rightDate != null ? leftDate.compareTo(rightDate) : 0;
    }

    /**
     * event must be non-null. Its type decides which class the data object is cast to, so data of
     * another class throws ClassCastException; any other type has no location and gives null.
     */
    public final Location getEventLocation(FamilyEvent event) {
        switch (event.getType()) {
            case CheckInEvent:
                return ((CheckInEvent) event.getData()).getLocation();
            case SafeZoneEvent:
                return ((SafeZoneEvent) event.getData()).getLocation();
            case Waypoint:
                return ((Waypoint) event.getData()).getLocation();
            case PlaceVisited:
                return ((PlaceVisited) event.getData()).getLocation();
            default:
                return null;
        }
    }

    /**
     * Copies the device's id, name, type and image URL into a new entry alongside the event.
     */
    public final HistoryItemEntry createEntry(Device device, FamilyEvent event) {
        HistoryItemEntry entry = new HistoryItemEntry();
        entry.setDeviceUdid(device.getUdid());
        entry.setDeviceName(device.getName());
        entry.setDeviceType(device.getType());
        entry.setDeviceImageUrl(device.getImageUrl());
        entry.setEvent(event);
        return entry;
    }

    /**
     * Example: an entry on Wednesday (DAY_OF_WEEK 4) appends empty days for date plus 1 to 3 days
     * (i = 5 to 7, Thursday to Saturday), then puts the entry's day at index 0; on an empty list
     * this gives Wed, Thu, Fri, Sat, and a Saturday entry adds nothing after it.
     */
    public final void addWeekDays(List<DaySelectorDay> days, HistoryItemEntry entry) {
        Calendar entryCalender = Calendar.getInstance();
        Date date = entry.getEvent().getDate();
        entryCalender.setTime(date);
        int entryDayOfWeek = entryCalender.get(Calendar.DAY_OF_WEEK);
        // add days of week after each
        for (int i = entryDayOfWeek + 1; i <= Calendar.SATURDAY; i++) {
            days.add(new DaySelectorDay(new Date(date.getTime() + (i - entryDayOfWeek) * DAY_MILLIS)));
        }
        DaySelectorDay newDay = new DaySelectorDay(date);
        newDay.addHistoryItem(entry);
        days.add(0, newDay);
    }

    /**
     * days must not be empty. Sunday is DAY_OF_WEEK 1, so dayOfWeek - 1 days are prepended, each
     * one day before the current first: a list starting on Wednesday (4) gains Tuesday, Monday and
     * Sunday.
     */
    public final void prependDaysOfWeek(List<DaySelectorDay> days) {
        Calendar now = Calendar.getInstance();
        now.setTime(days.get(0).getDate());
        int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
        // fill with day_of_week only prepended
        for (int i = 1; i < dayOfWeek; i++) {
            days.add(0, new DaySelectorDay(new Date(days.get(0).getDate().getTime() - DAY_MILLIS)));
        }
    }

    /**
     * The day index is set before getSelectedDayEvents is read so the event search looks at the
     * matched day. If no day or no event matches, the earlier index is left as it was, and the day
     * at the current day index is the one marked selected.
     */
    public final void selectEntry(DaySelectorData data, HistoryItemEntry entry) {
        Date entryDate = entry.getEvent().getDate();
        List<DaySelectorDay> days = data.getDays();
        for (int i = 0; i < days.size(); i++) {
            Date date = days.get(i).getDate();
            if (AppHelper.isSameDay(date, entryDate)) {
                data.setDayIndex(i);
                break;
            }
        }
        List<HistoryItemEntry> events = data.getSelectedDayEvents();
        for (int i = 0; i < events.size(); i++) {
            if (entry.equals(events.get(i))) {
                data.setEventIndex(i);
                break;
            }
        }
        // select the day
        data.getDays().get(data.getDayIndex()).setSelected(true);
    }

    /**
     * Counts days from now to date, and a difference of 0 to 6 counts as the past week. Within it,
     * today and yesterday (date plus one day falls today) get a relative label at day resolution,
     * other days their weekday name; any other difference gets abbreviated month, day and year.
     */
    public final String formatDayLabel(Date date) {
        Date now = Calendar.getInstance().getTime();
        int dayDifference = AppHelper.getDayDifference(now, date);
        if (dayDifference >= 0 && dayDifference < 7) {  // last week
            if (DateUtils.isToday(date.getTime()) || DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS)) {
                return DateUtils.getRelativeTimeSpanString(date.getTime(), Calendar.getInstance().getTime().getTime(), DateUtils.DAY_IN_MILLIS).toString();
            }
            return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_WEEKDAY);
        }
        return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    // The names the history screens (HistoryPresenter, HistoryBuilder) call

    public final void addFirstDay(List<DaySelectorDay> days, HistoryItemEntry entry) {
        // Forwards to addWeekDays, so it appends the rest of the entry's week after it.
        addWeekDays(days, entry);
    }

    public final void addToDays(List<DaySelectorDay> days, HistoryItemEntry entry) {
        // addToDays and addDay both forward to addEntryToDays and need a non-empty list.
        addEntryToDays(days, entry);
    }

    public final void addDay(List<DaySelectorDay> days, HistoryItemEntry entry) {
        addEntryToDays(days, entry);
    }

    public final void completeDays(List<DaySelectorDay> days) {
        prependDaysOfWeek(days);
    }

    public final void selectDay(DaySelectorData data, HistoryItemEntry entry) {
        selectEntry(data, entry);
    }

    public final String formatSectionDate(Date date) {
        // formatSectionDate and formatSectionTitle give the same label as formatDayLabel.
        return formatDayLabel(date);
    }

    public final String formatSectionTitle(Date date) {
        return formatDayLabel(date);
    }

    public Location getEventDate(HistoryItem item) {
        // Returns the item's location through getItemLocation, the same as getLocation below.
        return getItemLocation(item);
    }

    public Location getLocation(HistoryItem item) {
        return getItemLocation(item);
    }

    /** Whether the item belongs to the clicked entry: the same device, with a location. */
    public boolean isPartOfEntry(HistoryItemEntry entry, HistoryItem item) {
        return isSameDeviceEntry(entry, item);
    }

    /** What clicking the entry opens (its place on the map), or null when it opens nothing. */
    public Location getAction(HistoryItemEntry entry) {
        // The entry is a HistoryItemEntry, so this is its event's location, or null for event
        // types without one.
        return getItemLocation(entry);
    }
}
