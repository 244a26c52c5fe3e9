/*
 * Declares the remote location call that MockLocationModule builds a client for.
 */
package app.debug;

import android.location.Location;

import l.d.e_2;

import t.j0.f_2;

public interface LocationApi {

  @f_2("v1/location/get")
  e_2<Location> getLocation();
}
