/*
 * Thirteen travel modes, with INVALID, NOT_CAR and OTHER alongside specific ones.
 */
package app.transport2;

public enum TransportMode {
  CAR,
  CAR_DRIVER,
  CAR_PASSENGER,
  TRAIN,
  BUS,
  BICYCLE,
  FOOT,
  MOTORCYCLE,
  TRANSIT,
  FLIGHT,
  INVALID,
  NOT_CAR,
  OTHER;
}
