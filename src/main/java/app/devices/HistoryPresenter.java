/*
 * Backs a device's history screen by answering per-device questions for the UI (own device, type,
 * role, plan eligibility, location and tracking state) and by turning family events into display
 * items. fetchHistory loads events for a configured period before a given time, and
 * buildHistorySections groups them under a header for each calendar day. buildDaySelector builds
 * per-day data for a selector, and setHistory stores the list and remembers its first entry that
 * has a location. Event-to-entry conversion, date formatting and device lookup go through the
 * HistoryHelper.
 */
package app.devices;

import com.dallenia.safepath.family.core.data.model.DaySelectorData;
import com.dallenia.safepath.family.core.data.model.DaySelectorDay;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DevicePlatform;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.HistoryItem;
import com.dallenia.safepath.family.core.data.model.HistoryItemEntry;
import com.dallenia.safepath.family.core.data.model.HistoryItemSection;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.notification.NotificationType;

import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyEventRepository;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.DeviceLocationChecker;
import app.family.ui.history.DeviceTracker;
import app.family.ui.history.HistoryHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import io.reactivex.Flowable;

public class HistoryPresenter {
    /**
     * Event types that are requested in fetchHistory and kept in buildHistorySections.
     */
    public static final List<NotificationType> DEFAULT_NOTIFICATION_TYPES = Arrays.asList(
            NotificationType.CheckInEvent,
            NotificationType.SafeZoneEvent,
            NotificationType.PanicAlertEvent,
            NotificationType.LightSensorStateChanged,
            NotificationType.BatteryStateChanged,
            NotificationType.PlaceVisited,
            NotificationType.Waypoint);

    /**
     * The narrower set used by buildDaySelector; battery, light sensor and panic alert events are
     * left out.
     */
    public static final List<NotificationType> DAY_NOTIFICATION_TYPES = Arrays.asList(
            NotificationType.CheckInEvent,
            NotificationType.SafeZoneEvent,
            NotificationType.PlaceVisited,
            NotificationType.Waypoint);

    public DeviceRepository deviceRepository;
    public FamilyEventRepository historyRepository;
    public AppConfiguration userSettings;
    public PricePlanGateway deviceTypes;
    public DeviceLocationChecker deviceFilter;
    public HistoryHelper historyBuilder;
    /**
     * Starts as an empty list; setHistory replaces it with the list it is given rather than
     * copying it.
     */
    public List<HistoryItem> historyItems;
    /**
     * The first entry in historyItems that has a location, or null when none does; recomputed by
     * each setHistory call.
     */
    public HistoryItemEntry lastEntry;
    public DeviceTracker notificationFilter;

    public HistoryPresenter(DeviceRepository deviceRepository, FamilyEventRepository historyRepository, AppConfiguration userSettings, PricePlanGateway deviceTypes, DeviceLocationChecker deviceFilter,
                            HistoryHelper historyBuilder, DeviceTracker notificationFilter) {
        this.deviceRepository = deviceRepository;
        this.historyRepository = historyRepository;
        this.userSettings = userSettings;
        this.deviceTypes = deviceTypes;
        this.deviceFilter = deviceFilter;
        this.historyBuilder = historyBuilder;
        historyItems = new ArrayList<>();
        this.notificationFilter = notificationFilter;
    }

    public Device findDevice(String udid) {
        return deviceRepository.findDevice(udid);
    }

    public boolean isActiveDevice(Device device) {
        // Together with isMonitored this splits eligible devices: this one covers devices without
        // continuous location support, isMonitored covers those with support that is not switched
        // on.
        return notificationFilter.isEligible(device) && !notificationFilter.supportsContinuousLocation(device);
    }

    public boolean canShowDevice(Device device) {
        return deviceFilter.isTrackingLocation(device) && matchesFilter(device);
    }

    public boolean isChildSmartPhone(Device device) {
        // Only child smartphones qualify. A non-iOS child phone always does; an iOS one qualifies
        // only with an MDM profile installed or with MDM enrollment enabled in settings.
        if (device.getType() == DeviceType.SmartPhone && device.getRole() == DeviceRole.CHILD) {
            SmartPhoneData data = device.getData(SmartPhoneData.class);
            if (data.getPlatform() != DevicePlatform.iOS
                    || data.isMdmProfileInstalled()
                    || userSettings.isMdmEnrollmentEnabled2()) {
                return true;
            }
        }
        return false;
    }

    public boolean isFeaturePhone(Device device) {
        return device.getType() == DeviceType.FeaturePhone;
    }

    public final boolean isNotSelf(Device device) {
        // Objects.equals compares the user's own udid with the device's udid, so two null udids
        // also count as the same device.
        return !Objects.equals(deviceRepository.get().getUdid(), device.getUdid());
    }

    public boolean matchesFilter(Device device) {
        // blockingGet waits on the calling thread for the plan's answer, as in isTypeEnabled.
        return deviceTypes.isEligibleFor(device.getType()).blockingGet();
    }

    public boolean isTypeEnabled(Device device) {
        return deviceTypes.isDeviceTypeSupported(device.getType()).blockingGet();
    }

    public boolean isMonitored(Device device) {
        return notificationFilter.isEligible(device) && notificationFilter.supportsContinuousLocation(device) && !notificationFilter.isContinuousLocationEnabled(device);
    }

    public boolean isAvailable(Device device) {
        return notificationFilter.canPoll(device);
    }

    public void setHistory(List items) {
        historyItems = items;
        // Reset first, so a list with no located entry leaves null rather than the entry from the
        // previous list.
        lastEntry = null;
        // The scan stops at the first entry with a location; section headers and entries without a
        // location are skipped. For example, [header, entry without location, entry A, entry B]
        // sets lastEntry to A.
        for (HistoryItem historyItem : (List<HistoryItem>) items) {
            if (historyItem instanceof HistoryItemEntry) {
                HistoryItemEntry entry = (HistoryItemEntry) historyItem;
                if (historyBuilder.getItemLocation(entry) != null) {
                    lastEntry = entry;
                    break;
                }
            }
        }
    }

    public DaySelectorData buildDaySelector(HistoryItemEntry selectedEntry, List events) {
        HistoryHelper historyBuilder = this.historyBuilder;
        List<NotificationType> types = DAY_NOTIFICATION_TYPES;
        // The list must not be empty: the device is looked up once from the first event's udid and
        // used for every entry.
        Device device = historyBuilder.store.findDevice(((FamilyEvent) events.get(0)).getUdid());
        ArrayList<DaySelectorDay> days = new ArrayList<>();
        if (device != null) {
            for (FamilyEvent event : (List<FamilyEvent>) events) {
                // An event becomes an entry only if it has a location and its type is in
                // DAY_NOTIFICATION_TYPES.
                if (historyBuilder.getEventLocation(event) != null && types != null && !types.isEmpty() && types.contains(event.getType())) {
                    HistoryItemEntry entry = historyBuilder.createEntry(device, event);
                    // The first accepted entry opens the day list through addFirstDay, and each
                    // later one goes through addToDays.
                    if (days.isEmpty()) {
                        historyBuilder.addFirstDay(days, entry);
                    } else {
                        historyBuilder.addToDays(days, entry);
                    }
                }
            }
            // completeDays runs only when the device was found; otherwise the selector gets an
            // empty day list, but selectEntry still runs on it.
            historyBuilder.completeDays(days);
        }
        DaySelectorData data = new DaySelectorData();
        data.setDays(days);
        historyBuilder.selectEntry(data, selectedEntry);
        return data;
    }

    public List buildHistorySections(List events) {
        HistoryHelper historyBuilder = this.historyBuilder;
        List<NotificationType> types = DEFAULT_NOTIFICATION_TYPES;
        ArrayList items = new ArrayList<>();
        // -1 matches no real day key, so the first event that is kept always opens a section.
        int lastDay = -1;
        for (FamilyEvent event : (List<FamilyEvent>) events) {
            if (types != null && !types.isEmpty() && !types.contains(event.getType())) {
                continue;
            }
            // Events whose device is not found are dropped, so a day made up only of such events
            // gets no header.
            Device device = historyBuilder.store.findDevice(event.getUdid());
            if (device != null) {
                Date date = event.getDate();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Year times 1000 plus day of year gives one key per calendar day in the default
                // time zone, since day of year never exceeds 366; day 36 gives year×1000+36.
                // Headers start at each change of key, so events out of date order can give the
                // same day more than one header.
                int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
                // a section header starts whenever the calendar date changes
                if (lastDay != day) {
                    items.add(new HistoryItemSection(historyBuilder.formatSectionDate(date)));
                    lastDay = day;
                }
                items.add(historyBuilder.createEntry(device, event));
            }
        }
        return items;
    }

    public Flowable<List<FamilyEvent<?>>> fetchHistory(Device device, Calendar time) {
        String udid = device.getUdid();
        // Moves the caller's Calendar back by the configured number of seconds, changing that
        // object; a period of 86400 from now asks for the last day of events.
        time.add(Calendar.SECOND, -userSettings.getHistoryPeriodSeconds());
        return historyRepository.getEventsSince(udid, DEFAULT_NOTIFICATION_TYPES, time.getTime());
    }

    public boolean hasEnoughItems(List events) {
        // With a configured minimum of 3, two events return false and three return true.
        return events.size() >= userSettings.getDeviceEventsMinimumEvents2();
    }

    public void trackScreen(DeviceTracker.ConnectionState state, Device device) {
        // Each call from this presenter passes the fixed label DeviceDetail with the state and
        // device.
        notificationFilter.updateConnectionState(state, device, "DeviceDetail");
    }

    public final boolean isAdultUser() {
        // Checks the role of the user's own device from the repository, not of the device on
        // screen.
        return deviceRepository.get().getRole() == DeviceRole.ADULT;
    }
}
