package app.devices

import android.location.Location
import app.di.factory.AppHelper
import com.dallenia.safepath.family.core.data.model.SafeZone
import java.util.function.Predicate

/**
 * Tests whether the fixed location lies inside a safe zone, returning false without checking when
 * either location is null.
 */
internal class SafeZoneMatcher(private val location: Location?) : Predicate<SafeZone> {

  override fun test(safeZone: SafeZone): Boolean {

    return location != null && safeZone.location != null && AppHelper.isLocationInsideZone(location, safeZone)
  }
}
