package drive.feedback;

/** How the host says a drive was really travelled, given as feedback on the drive. */
public enum DriveCategory {
  CAR,
  CAR_DRIVER,
  CAR_PASSENGER,
  TRAIN,
  BUS,
  BICYCLE,
  ON_FOOT,
  MOTORCYCLE,
  TRANSIT,
  FLIGHT,
  NOT_A_TRIP,
  NOT_CAR,
  OTHER
}
