package app.family.repository;

import android.content.Context;

import com.dallenia.safepath.family.core.data.database.PersistentSafeZoneEventDatabaseManager;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;
import com.dallenia.safepath.family.core.exception.RepositoryException;
import com.dallenia.safepath.family.core.geofence.GeofenceAlarmReceiver;
import com.dallenia.safepath.family.core.geofence.GeofenceJobIntentService;

import app.api.SafeZoneApi;
import app.common.DeviceStateCalculator;
import app.data.cache.Repository;
import app.di.factory.AppHelper;
import app.di.values.ValueHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import l.d.b;
import l.d.d;
import l.d.z.e_2;
import l.d.z.g_2;

import r.c.a.c;

import t.b0;

import u.a.a;

public class SafeZoneRepositoryImpl implements SafeZoneRepository {

  public Context context;
  public Repository<Object, Account> accountStore;
  public Repository<String, SafeZone> safeZoneStore;
  public SafeZoneApi eventApi;
  public c eventBus;
  public String udid;
  public DeviceStateCalculator stateCalculator;
  public AppConfiguration preferences;

  public SafeZoneRepositoryImpl(Context context,
      Repository<Object, Account> accountStore,
      Repository<String, SafeZone> safeZoneStore,
      AppConfiguration preferences,
      SafeZoneApi eventApi,
      String attoKey,
      DeviceStateCalculator stateCalculator,
      c eventBus) {
    this.context = context;
    this.accountStore = accountStore;
    this.safeZoneStore = safeZoneStore;
    this.eventApi = eventApi;
    this.eventBus = eventBus;
    this.udid = attoKey;
    this.stateCalculator = stateCalculator;
    this.preferences = preferences;
  }

  @Override
  public SafeZone findSafeZone(String safeZoneId) {
    try {
      return accountStore.get(null)
          .e(EmptyOnErrorConverter.INSTANCE)
          .c()
          .getSafeZones()
          .get(safeZoneId);
    } catch (NoSuchElementException e) {
      a.d.d(e);
      return null;
    }
  }

  @Override
  public b updateSafeZone(SafeZone safeZone) {
    return safeZoneStore
        .update(safeZone)
        .b(
            newSafeZone -> accountStore.get(null)
                .b(
                    account -> {
                      Map<String, SafeZone> safeZones = account.getSafeZones();
                      safeZones.put(newSafeZone.getId(), newSafeZone);
                      updateDeviceStates(account);
                      return new l.d.a0.e.c.q_2<>(accountStore.save(account)
                          .c(
                              acc -> {
                                GeofenceJobIntentService.enqueueRefresh(context, false);
                                eventBus
                                    .b(new ValueHolder("SAFEZONES_REFRESHED"));
                              }));
                    }));
  }

  @Override
  public List<SafeZone> getSafeZones2() {
    try {
      Account account = accountStore.get(null)
          .e(EmptyOnErrorFunction.INSTANCE)
          .c();
      return new ArrayList<>(account.getSafeZones().values());
    } catch (NoSuchElementException e) {
      a.d.d(e);
      return Collections.emptyList();
    }
  }

  @Override
  public b removeSafeZone(SafeZone safeZone) {
    return safeZoneStore.delete(safeZone)
        .a(accountStore.get(null)
            .b(
                account -> {
                  Map<String, SafeZone> safeZones = account.getSafeZones();
                  safeZones.remove(safeZone.getId());
                  updateDeviceStates(account);
                  return new l.d.a0.e.c.q_2<>(accountStore.save(account)
                      .c(
                          acc -> {
                            GeofenceJobIntentService.enqueueRefresh(context, false);
                            eventBus.b(new ValueHolder("SAFEZONES_REFRESHED"));
                          }));
                }));
  }

  @Override
  public b addSafeZone(SafeZone safeZone) {
    return safeZoneStore.save(safeZone)
        .b(
            newSafeZone -> accountStore.get(null)
                .b(
                    account -> {
                      Map<String, SafeZone> safeZones = account.getSafeZones();
                      safeZones.put(newSafeZone.getId(), newSafeZone);
                      updateDeviceStates(account);
                      return new l.d.a0.e.c.q_2<>(accountStore.save(account)
                          .c(
                              acc -> {
                                GeofenceJobIntentService.enqueueRefresh(context, false);
                                eventBus.b(new ValueHolder("SAFEZONES_REFRESHED"));
                              }));
                    }));
  }

  @Override
  public b sendSafeZoneEvents(List<SafeZoneEvent> events) {

    return eventApi.createSafeZoneEvents(udid, events)
        .b(
            (e_2<l.d.x.b>) disposable -> {
              a.d.a("udid: %s | proactively scheduling alarm manager", udid);
              GeofenceAlarmReceiver.scheduleRetry();
            })
        .b(
            (g_2<b0<Void>, d>) response -> {
              if (response.a()) {

                a.d.a("udid: %s | successfully sent safezone events", udid);
                PersistentSafeZoneEventDatabaseManager.reset();
                GeofenceAlarmReceiver.cancelAlarm();
                return l.d.a0.e.a.c.a;
              } else {

                a.d.b("udid: %s | failed to send safezone events", udid);
                RepositoryException e = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                a.d.d(e);
                return b.a(e);
              }
            })
        .a(
            e -> {
              a.d.b("udid: %s | failed to send safezone events", udid);
              a.d.b(e);
              RepositoryException re = new RepositoryException(AppHelper.mapErrorToType(e));
              a.d.d(re);
              return b.a(re);
            });
  }

  public final void updateDeviceStates(Account account) {
    if (account.getDevices() == null || account.getSafeZones() == null) {
      return;
    }

    List<SafeZone> safeZones = new ArrayList<>(account.getSafeZones().values());
    for (Device device : account.getDevices().values()) {
      int minutes = preferences.getDeviceNotRespondingIntervalMinutes();
      device.setDeviceState(AppHelper.computeDeviceState(stateCalculator, device, safeZones, minutes));
    }
  }
}
