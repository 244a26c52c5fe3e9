/*
 * Manages safe zones in two places, a safe-zone store and the safe-zone map inside the cached
 * account. Add, update and remove first write to the safe-zone store, then patch the account's
 * map, recompute every device's state against the new zones, and save the account. After a
 * successful save they queue a geofence refresh and post a safe-zone refresh event. The reads
 * block on the account store. Safe-zone events are sent to the server under the udid, with a retry
 * alarm that stays set until a send succeeds.
 */
package app.family.repository;

import io.reactivex.disposables.Disposable;

import io.reactivex.Flowable;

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
import lib.location.geo.geocoding.DeviceStateCalculator;
import app.data.cache.Repository;
import app.di.factory.AppHelper;
import app.di.values.ValueHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import u.a.a;
import timber.log.Timber;

public class SafeZoneRepositoryImpl implements SafeZoneRepository {

  public Context context;
  public Repository<Object, Account> accountStore;
  public Repository<String, SafeZone> safeZoneStore;
  public SafeZoneApi eventApi;
  public EventBus eventBus;
  /**
   * Taken from the constructor's attoKey argument. It is used as the path key and in log messages
   * when events are sent.
   */
  public String udid;
  public DeviceStateCalculator stateCalculator;
  /**
   * Supplies the not-responding interval used when device states are recomputed.
   */
  public AppConfiguration preferences;

  public SafeZoneRepositoryImpl(Context context,
      Repository<Object, Account> accountStore,
      Repository<String, SafeZone> safeZoneStore,
      AppConfiguration preferences,
      SafeZoneApi eventApi,
      String attoKey,
      DeviceStateCalculator stateCalculator,
      EventBus eventBus) {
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
      // blockingFirst throws NoSuchElementException when the stream ends with no account, and that
      // case returns null. A missing id also returns null, from Map.get.
      return accountStore.get(null)
          .onErrorResumeNext((Function<Throwable, Flowable<Account>>) (Function) EmptyOnErrorConverter.INSTANCE)
          .blockingFirst()
          .getSafeZones()
          .get(safeZoneId);
    } catch (NoSuchElementException e) {
      Timber.w(e);
      return null;
    }
  }

  @Override
  public Completable updateSafeZone(SafeZone safeZone) {
    // The map is keyed by the id of the safe zone the store returns, not by the argument. The
    // refresh side effects run only after the account save succeeds.
    return safeZoneStore
        .update(safeZone)
        .flatMapCompletable(
            newSafeZone -> accountStore.get(null)
                .flatMapCompletable(
                    account -> {
                      Map<String, SafeZone> safeZones = account.getSafeZones();
                      safeZones.put(newSafeZone.getId(), newSafeZone);
                      updateDeviceStates(account);
                      return accountStore.save(account)
                          .doOnSuccess(
                              acc -> {
                                GeofenceJobIntentService.enqueueRefresh(context, false);
                                eventBus
                                    .post(new ValueHolder("SAFEZONES_REFRESHED"));
                              }).ignoreElement();
                    }));
  }

  @Override
  public List<SafeZone> getSafeZones2() {
    // Blocks until the account store emits. If there is no account, the result is an empty list.
    // Otherwise the result is a new list, so changing it does not alter the account's map.
    try {
      Account account = accountStore.get(null)
          .onErrorResumeNext((Function<Throwable, Flowable<Account>>) (Function) EmptyOnErrorFunction.INSTANCE)
          .blockingFirst();
      return new ArrayList<>(account.getSafeZones().values());
    } catch (NoSuchElementException e) {
      Timber.w(e);
      return Collections.emptyList();
    }
  }

  @Override
  public Completable removeSafeZone(SafeZone safeZone) {
    // accountStore.get is called while the chain is built but is subscribed only after the delete
    // completes, so the map is patched only when the store delete succeeds.
    return safeZoneStore.delete(safeZone)
        .andThen(accountStore.get(null)
            .flatMapCompletable(
                account -> {
                  Map<String, SafeZone> safeZones = account.getSafeZones();
                  safeZones.remove(safeZone.getId());
                  updateDeviceStates(account);
                  return accountStore.save(account)
                      .doOnSuccess(
                          acc -> {
                            GeofenceJobIntentService.enqueueRefresh(context, false);
                            eventBus.post(new ValueHolder("SAFEZONES_REFRESHED"));
                          }).ignoreElement();
                }));
  }

  @Override
  public Completable addSafeZone(SafeZone safeZone) {
    // Uses the id of the safe zone that save returns, so any id the store assigns is the one the
    // account map holds.
    return safeZoneStore.save(safeZone)
        .flatMapCompletable(
            newSafeZone -> accountStore.get(null)
                .flatMapCompletable(
                    account -> {
                      Map<String, SafeZone> safeZones = account.getSafeZones();
                      safeZones.put(newSafeZone.getId(), newSafeZone);
                      updateDeviceStates(account);
                      return accountStore.save(account)
                          .doOnSuccess(
                              acc -> {
                                GeofenceJobIntentService.enqueueRefresh(context, false);
                                eventBus.post(new ValueHolder("SAFEZONES_REFRESHED"));
                              }).ignoreElement();
                    }));
  }

  @Override
  public Completable sendSafeZoneEvents(List<SafeZoneEvent> events) {

    // doOnSubscribe schedules the retry alarm before the request goes out. The alarm is cancelled,
    // and the persisted events cleared, only on a successful response, so any failure leaves the
    // retry scheduled and the events kept.
    return eventApi.createSafeZoneEvents(udid, events)
        .doOnSubscribe(
            (Consumer<Disposable>) disposable -> {
              a.d.a("udid: %s | proactively scheduling alarm manager", udid);
              GeofenceAlarmReceiver.scheduleRetry();
            })
        .flatMapCompletable(
            (Function<Response<Void>, CompletableSource>) response -> {
              if (response.isSuccessful()) {

                a.d.a("udid: %s | successfully sent safezone events", udid);
                PersistentSafeZoneEventDatabaseManager.reset();
                GeofenceAlarmReceiver.cancelAlarm();
                return Completable.complete();
              } else {

                Timber.e("udid: %s | failed to send safezone events", udid);
                // The status-mapped error created here then passes through onErrorResumeNext below
                // and is wrapped again with mapErrorToType.
                RepositoryException e = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                Timber.w(e);
                return Completable.error(e);
              }
            })
        .onErrorResumeNext(
            e -> {
              Timber.e("udid: %s | failed to send safezone events", udid);
              a.d.b(e);
              RepositoryException re = new RepositoryException(AppHelper.mapErrorToType(e));
              a.d.d(re);
              return Completable.error(re);
            });
  }

  /**
   * Mutates the devices in place and does nothing if either map is null. Each device's state is
   * computed against all of the account's safe zones, so it must run after the map change and
   * before the account is saved.
   */
  public final void updateDeviceStates(Account account) {
    if (account.getDevices() == null || account.getSafeZones() == null) {
      return;
    }

    // The safe zones are copied to a list once and shared by all devices; the interval is read
    // from preferences for each device.
    List<SafeZone> safeZones = new ArrayList<>(account.getSafeZones().values());
    for (Device device : account.getDevices().values()) {
      int minutes = preferences.getDeviceNotRespondingIntervalMinutes();
      device.setDeviceState(AppHelper.computeDeviceState(stateCalculator, device, safeZones, minutes));
    }
  }
}
