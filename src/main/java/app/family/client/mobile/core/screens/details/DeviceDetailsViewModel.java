package app.family.client.mobile.core.screens.details;

import com.dallenia.safepath.family.core.data.model.Device;

import app.devices.HistoryPresenter;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyEventRepository;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.DeviceLocationChecker;
import app.family.ui.history.DeviceTracker;
import io.reactivex.Flowable;

import java.util.Calendar;
import java.util.List;

/**
 * The device details screen's model: the history presenter, with the names the screen calls its
 * history steps by.
 */
public class DeviceDetailsViewModel extends HistoryPresenter {

    public DeviceDetailsViewModel(DeviceRepository deviceRepository, FamilyEventRepository historyRepository, AppConfiguration userSettings, PricePlanGateway deviceTypes, DeviceLocationChecker deviceFilter,
                                  app.family.ui.history.HistoryHelper historyBuilder, DeviceTracker notificationFilter) {
        super(deviceRepository, historyRepository, userSettings, deviceTypes, deviceFilter, historyBuilder, notificationFilter);
    }

    public Flowable loadHistory(Device device, Calendar time) {
        return fetchHistory(device, time);
    }

    public boolean isHistoryComplete(List events) {
        return hasEnoughItems(events);
    }

    public List buildHistoryItems(List events) {
        return buildHistorySections(events);
    }

    public void storeHistory(List items) {
        setHistory(items);
    }
}
