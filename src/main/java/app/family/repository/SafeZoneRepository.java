/*
 * The safe-zone operations: blocking reads of the account's safe zones, and Completable add,
 * update and remove operations, plus sending geofence events to the server.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;

import java.util.List;

import io.reactivex.Completable;

public interface SafeZoneRepository {

  List<SafeZone> getSafeZones2();

  SafeZone findSafeZone(String safeZoneId);

  Completable sendSafeZoneEvents(List<SafeZoneEvent> safeZoneEvents);

  Completable addSafeZone(SafeZone safeZone);

  Completable updateSafeZone(SafeZone safeZone);

  Completable removeSafeZone(SafeZone safeZone);

  /**
   * An alias that returns exactly what getSafeZones2 returns.
   */
  default List<SafeZone> getSafeZones() {
    return getSafeZones2();
  }
}
