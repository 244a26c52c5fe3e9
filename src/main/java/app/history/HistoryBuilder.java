/*
 * Turns a flat list of family events into per-device history lists with day sections, a filter
 * device list led by an "All" entry, a header on each list, and day-selector data. The result
 * types chain: groupByDevice returns the map, buildDeviceList the device list, and attachHeaders
 * takes the pair of both and edits the map's lists in place. buildDaySelector then reads one such
 * list. Each short-named public method only forwards to its longer-named twin.
 */
package app.history;

import com.dallenia.safepath.family.core.data.model.DaySelectorData;
import com.dallenia.safepath.family.core.data.model.DaySelectorDay;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceStatus;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.HistoryItem;
import com.dallenia.safepath.family.core.data.model.HistoryItemEntry;
import com.dallenia.safepath.family.core.data.model.HistoryItemHeader;
import com.dallenia.safepath.family.core.data.model.HistoryItemSection;
import com.dallenia.safepath.family.core.data.model.notification.NotificationType;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import androidx.core.util.Pair;

import app.family.repository.DeviceRepository;
import app.family.repository.FamilyEventRepository;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.HistoryHelper;
import app.network.error.ErrorKind;
import app.util.SchedulerProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.SneakyThrows;

public class HistoryBuilder {
    /**
     * Event types groupByDevice keeps; any other type is skipped. Arrays.asList gives a fixed-size
     * list, so add or remove on it throws UnsupportedOperationException.
     */
    public static final List<NotificationType> ALLOWED_EVENT_TYPES = Arrays.asList(new NotificationType[]{NotificationType.SafeZoneEvent, NotificationType.PanicAlertEvent, NotificationType.CheckInEvent, NotificationType.LightSensorStateChanged, NotificationType.BatteryStateChanged, NotificationType.PlaceVisited, NotificationType.Waypoint});
    public DeviceRepository deviceRepository;
    public HistoryHelper historyFormatter;
    public FamilyEventRepository historyRepository;
    public SchedulerProvider locationProvider;
    public PricePlanGateway settingsRepository;
    // the history tab's names for the formatter and the schedulers
    public HistoryHelper historyHelper;
    public SchedulerProvider schedulers;

    public HistoryBuilder(FamilyEventRepository familyEventRepository, DeviceRepository deviceRepository, PricePlanGateway settingsRepository, SchedulerProvider schedulerProvider, HistoryHelper historyFormatter) {
        this.historyRepository = familyEventRepository;
        this.deviceRepository = deviceRepository;
        this.settingsRepository = settingsRepository;
        this.locationProvider = schedulerProvider;
        this.historyFormatter = historyFormatter;
        this.historyHelper = historyFormatter;
        this.schedulers = schedulerProvider;
    }

    public Map<String, List<HistoryItem>> groupHistoryByDevice(List<FamilyEvent> list) {
        return groupByDevice(list);
    }

    public List<Device> buildFilterDevices(String allHeader, List<Device> devices) {
        return buildDeviceList(allHeader, devices);
    }

    public Pair<List<Device>, Map<String, List<HistoryItem>>> prepareHistory(Pair<List<Device>, Map<String, List<HistoryItem>>> pair) {
        return attachHeaders(pair);
    }

    public DaySelectorData buildDaySelectorData(HistoryItemEntry historyItemEntry, List<HistoryItem> list) {
        return buildDaySelector(historyItemEntry, list);
    }

    /**
     * Walks the events once in input order, building one list per udid plus the "All" list, and
     * drops events whose udid formatter.store.findDevice does not resolve. A list gets a
     * HistoryItemSection whenever the kept event's day differs from the previous kept event's day
     * for that list, so input ordered by date gives one section per day, while days A, B, A in
     * that order give three sections. With no kept event the map is empty.
     */
    public Map<String, List<HistoryItem>> groupByDevice(List<FamilyEvent> list) {
        HistoryHelper formatter = this.historyFormatter;
        List<NotificationType> allowedTypes = ALLOWED_EVENT_TYPES;
        // "All" collects the items of every device next to the per-device lists
        Map<String, List<HistoryItem>> itemsByUdid = new HashMap<>();
        // Day key of the last section added to each list, keyed by udid or "All".
        Map<String, Integer> lastDayByUdid = new HashMap<>();
        for (FamilyEvent event : list) {
            if (allowedTypes != null && !allowedTypes.isEmpty() && !allowedTypes.contains(event.getType())) {
                continue;
            }
            String udid = event.getUdid();
            // An unknown device produces nothing, not even a section or an empty list.
            Device device = formatter.store.findDevice(udid);
            if (device != null) {
                Date date = event.getDate();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Day-of-year never exceeds 366, below 1000, so year*1000 plus day-of-year gives
                // each calendar day in the default time zone its own int, and consecutive days of
                // one year differ by 1.
                int dayOfWeek = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
                if (itemsByUdid.get(udid) == null) {
                    itemsByUdid.put(udid, new ArrayList<>());
                }
                if (itemsByUdid.get("All") == null) {
                    itemsByUdid.put("All", new ArrayList<>());
                }
                // One section is built per kept event but only added when a day boundary is
                // crossed; when both checks below pass, the same instance sits in the device list
                // and in "All".
                HistoryItemSection section = new HistoryItemSection(formatter.formatSectionTitle(date));
                Integer lastDay = lastDayByUdid.get(udid);
                // Each device list tracks its own last day, so a device's first kept event always
                // starts its list with a section.
                if (lastDay == null || lastDay.intValue() != dayOfWeek) {
                    lastDayByUdid.put(udid, dayOfWeek);
                    List<HistoryItem> deviceItems = itemsByUdid.get(udid);
                    if (deviceItems != null) {
                        deviceItems.add(section);
                    }
                }
                // "All" tracks its day separately, so events of two devices on the same day share
                // one "All" section while each device list still gets its own.
                Integer lastAllDay = lastDayByUdid.get("All");
                if (lastAllDay == null || lastAllDay.intValue() != dayOfWeek) {
                    lastDayByUdid.put("All", dayOfWeek);
                    List<HistoryItem> allItems = itemsByUdid.get("All");
                    if (allItems != null) {
                        allItems.add(section);
                    }
                }
                // The entry copies the device's current udid, name, type and image URL next to the
                // event, and the same entry object goes into both lists.
                HistoryItemEntry entry = new HistoryItemEntry();
                entry.setDeviceUdid(device.getUdid());
                entry.setDeviceName(device.getName());
                entry.setDeviceType(device.getType());
                entry.setDeviceImageUrl(device.getImageUrl());
                entry.setEvent(event);
                List<HistoryItem> allItems = itemsByUdid.get("All");
                List<HistoryItem> deviceItems = itemsByUdid.get(udid);
                // Both lists were created above, so every kept event lands in both.
                if (allItems != null && deviceItems != null) {
                    allItems.add(entry);
                    deviceItems.add(entry);
                }
            }
        }
        return itemsByUdid;
    }

    /**
     * Keeps CONFIRMED devices whose type the gateway reports as eligible, notifiable or
     * monitorable, asking in that order, blocking on each answer and stopping at the first true.
     * The kept devices are sorted by registration date, earliest first, and a new Device with udid
     * "All" and the given name is put at index 0, so an empty input yields a one-element list.
     */
    public List<Device> buildDeviceList(String str, List<Device> list) {
        List<Device> arrayList = new ArrayList();
        for (Device device : list) {
            DeviceType type = device.getType();
            if (device.getStatus() == DeviceStatus.CONFIRMED && (this.settingsRepository.isEligibleFor(type).blockingGet() || this.settingsRepository.canNotify(type).blockingGet() || this.settingsRepository.canMonitor(type).blockingGet())) {
                arrayList.add(device);
            }
        }
        Collections.sort(arrayList, (device1, device2) -> Objects.compare(device1.getRegistrationDate(), device2.getRegistrationDate(), Date::compareTo));
        Device device2 = new Device();
        // This udid matches the key groupByDevice uses for the combined list, which is how
        // attachHeaders pairs this entry with that list.
        device2.setUdid("All");
        device2.setName(str);
        arrayList.add(0, device2);
        return arrayList;
    }

    @SneakyThrows
    public Pair<List<Device>, Map<String, List<HistoryItem>>> attachHeaders(Pair<List<Device>, Map<String, List<HistoryItem>>> cVar) {
        if (cVar.first == null || ((List) cVar.first).isEmpty()) {
            throw new RepositoryException(ErrorKind.UNKNOWN_ERROR);
        }
        List<Device> list = (List) cVar.first;
        Map map = (Map) cVar.second;
        for (Device device : list) {
            String udid = device.getUdid();
            // With a null map the loop changes nothing and the pair comes back as is.
            if (map != null) {
                if (map.containsKey(udid)) {
                    List list2 = (List) map.get(udid);
                    if (list2 != null) {
                        // add(0, ...) needs a mutable list, which the ArrayLists from
                        // groupByDevice are; running the same pair through again adds a second
                        // header, and on lists set to Collections.emptyList below it throws
                        // UnsupportedOperationException.
                        list2.add(0, new HistoryItemHeader(device.getName(), device.getImageUrl(), !Objects.equals("All", udid)));
                    }
                } else {
                    // Devices without events get an immutable empty list with no header, so every
                    // device in the list ends up with a key.
                    map.put(udid, Collections.emptyList());
                }
            }
        }
        return cVar;
    }

    /**
     * Collects days from the entries of one history list: sections, headers and entries for which
     * formatter.getEventDate is null are skipped. The days list is then passed to completeDays,
     * wrapped in a new DaySelectorData, and selectDay receives that data with the given entry
     * before it is returned.
     */
    public DaySelectorData buildDaySelector(HistoryItemEntry historyItemEntry, List<HistoryItem> list) {
        HistoryHelper formatter = this.historyFormatter;
        ArrayList<DaySelectorDay> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (HistoryItem item : list) {
            if (item instanceof HistoryItemEntry && formatter.getEventDate(item) != null) {
                HistoryItemEntry entry = (HistoryItemEntry) item;
                calendar.setTime(entry.getEvent().getDate());
                // The first kept entry goes through addFirstDay while days is still empty; once
                // days holds anything, later entries go through addDay.
                if (days.isEmpty()) {
                    formatter.addFirstDay(days, entry);
                } else {
                    formatter.addDay(days, entry);
                }
            }
        }
        formatter.completeDays(days);
        DaySelectorData data = new DaySelectorData();
        data.setDays(days);
        formatter.selectDay(data, historyItemEntry);
        return data;
    }
}
