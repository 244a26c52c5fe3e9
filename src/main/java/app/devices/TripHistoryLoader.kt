/*
 * Loads one day of a device's trips and maps each map style to a configured marker URL. loadTrips
 * fetches the device and keeps it only if its price plan can locate it. It then reads trip events
 * for the range and turns them into trips through TripExtractor, working on io and delivering on
 * the main thread.
 */
package app.devices

import app.family.repository.AppConfiguration
import app.family.repository.DeviceRepository
import app.family.repository.FamilyEventRepository
import app.family.repository.PricePlanGateway
import app.util.SchedulerProvider
import com.dallenia.safepath.family.core.data.model.FamilyEvent
import com.dallenia.safepath.family.core.data.model.notification.NotificationType
import com.dallenia.safepath.family.core.data.model.notification.Trip
import lib.location.map.provider.MapStyle
import java.util.Calendar
import java.util.Date
import io.reactivex.Maybe
import io.reactivex.functions.Function

private val TRIP_NOTIFICATION_TYPES: List<NotificationType> =
  listOf(NotificationType.Trip)

class TripHistoryLoader(
  private val clientConfigurationService: AppConfiguration,
  private val deviceService: DeviceRepository,
  private val pricePlanService: PricePlanGateway,
  private val familyEventService: FamilyEventRepository,
  private val schedulerProvider: SchedulerProvider
) {

  // This returns end-marker URLs, while getMapStyleLabel returns start-marker URLs, one per map
  // style.
  fun getMapStyleUrl(mapStyle: MapStyle): String =
    when (mapStyle) {
      MapStyle.STREETS -> clientConfigurationService.standardMapEndMarkerUrl2
      MapStyle.HYBRID -> clientConfigurationService.hybridMapEndMarkerUrl2
    }

  fun getMapStyleLabel(mapStyle: MapStyle): String =
    when (mapStyle) {
      MapStyle.STREETS -> clientConfigurationService.standardMapStartMarkerUrl2
      MapStyle.HYBRID -> clientConfigurationService.hybridMapStartMarkerUrl2
    }

  fun loadTrips(udid: String?, startDate: Date?, pageSize: Int?): Maybe<List<Trip>> {

    // canLocate is awaited with blockingGet inside the filter; a device whose plan forbids
    // locating ends the chain empty before any events are queried.
    return deviceService
      .fetchDevice(udid)
      .filter { pricePlanService.canLocate(it.type).blockingGet() }
      .flatMapSingleElement {

        // The range ends one day after the start date
        val endDate = startDate?.let {

          // Adding one DAY_OF_MONTH rolls over month ends, so the last day of a month ends on the
          // first of the next; a null start leaves the end null.
          val c = Calendar.getInstance()
          c.time = it
          c.add(Calendar.DAY_OF_MONTH, 1)
          c.time
        }
        // Only the first emitted page is used, and firstOrError fails the chain if the stream
        // completes without emitting.
        familyEventService.getFamilyEventsInRange(
          it.udid, TRIP_NOTIFICATION_TYPES, startDate, endDate, pageSize
        )
          .firstOrError()
      }
      .flatMap(TripExtractor)
      .observeOn(schedulerProvider.mainThread())
      .subscribeOn(schedulerProvider.io())
  }


  object TripExtractor : Function<List<FamilyEvent<*>>, Maybe<List<Trip>>> {

    override fun apply(familyEvents: List<FamilyEvent<*>>): Maybe<List<Trip>> =
      if (familyEvents.isNotEmpty()) {

        // Events not of type Trip are dropped and the rest are cast to Trip; distinct removes
        // equal trips and keeps first-seen order.
        Maybe.just(
          (
            familyEvents
              .filter { it.type == NotificationType.Trip }
              .map { it.data as Trip }
          ).distinct()
        )
      } else {
        // An empty event list completes with no value, but a non-empty list holding no trips still
        // yields an empty list.
        Maybe.empty()
      }
  }
}
