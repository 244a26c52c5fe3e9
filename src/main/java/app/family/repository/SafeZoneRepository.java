package app.family.repository;

import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;

import java.util.List;

import l.d.b;

public interface SafeZoneRepository {

  List<SafeZone> getSafeZones2();

  SafeZone findSafeZone(String safeZoneId);

  b sendSafeZoneEvents(List<SafeZoneEvent> safeZoneEvents);

  b addSafeZone(SafeZone safeZone);

  b updateSafeZone(SafeZone safeZone);

  b removeSafeZone(SafeZone safeZone);
}
