/*
 * Resolves a display name for a location. It uses the name of the first stored safe zone that
 * contains the location, and otherwise a formatted geocoded address. The lookup runs on the io
 * scheduler and the result is delivered on the main thread.
 */
package app.devices

import android.location.Location
import app.family.repository.SafeZoneRepository
import app.util.SchedulerProvider
import lib.location.geo.geocoding.AddressFormatter
import lib.location.geo.geocoding.DeviceStateCalculator
import io.reactivex.Single

internal class LocationNameResolver(
  private val geocoding: DeviceStateCalculator,
  @JvmField val schedulerProvider: SchedulerProvider,
  private val safeZoneService: SafeZoneRepository
) {

  fun resolveName(location: Location): Single<String> {

    return Single
      .just(location)
      .map {

        // findFirst keeps stream order, so when zones overlap the earliest one in safeZones2 wins.
        val safeZone = safeZoneService.safeZones2
          .stream()
          .filter(SafeZoneMatcher(it))
          .findFirst()
          .orElse(null)
        // A matching zone whose name is null also falls back to the geocoded address.
        safeZone?.name ?: AddressFormatter.format(geocoding.getAddress(it.latitude, it.longitude))
      }
      .observeOn(schedulerProvider.mainThread())
      .subscribeOn(schedulerProvider.io())
  }
}
