/*
 * Maps between the SDK's DataPoint classes, the DataType enum and the two event-type enums, using
 * static members only. The two static lists are filled once when the class loads, and the four
 * lookup methods are switches or identity chains that do not read those lists. The mappings are
 * not one-to-one: several inputs share an output and some classes have no type, so a round trip
 * can change a value or lose it.
 */
package app.core;

import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.data.AccidentMotion;
import com.gallevo.sdk.data.AccidentRawAccelerometer;
import com.gallevo.sdk.data.AccidentRawGravity;
import com.gallevo.sdk.data.AccidentSummary;
import com.gallevo.sdk.data.Barometer;
import com.gallevo.sdk.data.ClientSnapshot;
import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.DetectorInfo;
import com.gallevo.sdk.data.Driver;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.GPSDerivedFeature;
import com.gallevo.sdk.data.GeofenceBreach;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.InsurancePeriodEvent;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PartialTrip;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.data.RawAccelerometer;
import com.gallevo.sdk.data.RawGravity;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.data.SdkLog;
import com.gallevo.sdk.data.SpeedLimitDataPoint;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripAdditionalInfo;
import com.gallevo.sdk.data.TripInsight;
import com.gallevo.sdk.data.TripSummary;
import com.gallevo.sdk.data.TripTrail;
import com.gallevo.sdk.data.feedback.EventFeedback;
import com.gallevo.sdk.data.feedback.TripFeedback;
import com.gallevo.sdk.detection.DataType;
import com.gallevo.sdk.detection.DriveEventType;

import java.util.ArrayList;

/**
 * This registry is used for stitching together the internal types of datapoints and their
 * public counterparts. It is the single point for all the various mappings.
 */
public class DataTypeRegistry {
  /**
   * Holds 27 DataPoint classes, including several that getTypeForClass maps to null, such as
   * PartialTrip, TripTrail and DetectorInfo. The list is public and mutable, so any code can
   * change it after the class loads.
   */
  static public ArrayList<Class<? extends DataPoint>> dataClasses;
  /**
   * Holds 16 DataType values, fewer than getClassForType handles: RawAccelerometer, RawGravity,
   * Event, AccidentSummary and DriveSummary have cases there but are not in this list.
   */
  static public ArrayList<DataType> dataTypes;

  static {
    dataClasses = new ArrayList<Class<? extends DataPoint>>();
    dataClasses.add(ClientSnapshot.class);
    dataClasses.add(Driver.class);
    dataClasses.add(Event.class);
    dataClasses.add(GPS.class);
    dataClasses.add(HighFreqGps.class);
    dataClasses.add(Motion.class);
    dataClasses.add(AccidentMotion.class);
    dataClasses.add(Trip.class);
    dataClasses.add(PartialTrip.class);
    dataClasses.add(RecognizedActivity.class);
    dataClasses.add(RawAccelerometer.class);
    dataClasses.add(AccidentRawAccelerometer.class);
    dataClasses.add(RawGravity.class);
    dataClasses.add(AccidentRawGravity.class);
    dataClasses.add(SdkLog.class);
    dataClasses.add(TripTrail.class);
    dataClasses.add(GPSDerivedFeature.class);
    dataClasses.add(TripFeedback.class);
    dataClasses.add(EventFeedback.class);
    dataClasses.add(TripInsight.class);
    dataClasses.add(InsurancePeriodEvent.class);
    dataClasses.add(SpeedLimitDataPoint.class);
    dataClasses.add(PhoneScreenTap.class);
    dataClasses.add(Barometer.class);
    dataClasses.add(TripAdditionalInfo.class);
    dataClasses.add(DetectorInfo.class);
    dataClasses.add(GeofenceBreach.class);

    dataTypes = new ArrayList<DataType>();
    dataTypes.add(DataType.Driver);
    dataTypes.add(DataType.GPS);
    dataTypes.add(DataType.Motion);
    dataTypes.add(DataType.RecognizedActivity);
    dataTypes.add(DataType.TripSummary);
    dataTypes.add(DataType.AccidentRawAccelerometer);
    dataTypes.add(DataType.AccidentRawGravity);
    dataTypes.add(DataType.SdkLog);
    dataTypes.add(DataType.ClientSnapshot);
    dataTypes.add(DataType.TripFeedback);
    dataTypes.add(DataType.EventFeedback);
    dataTypes.add(DataType.InsurancePeriodEvent);
    dataTypes.add(DataType.PhoneScreenTap);
    dataTypes.add(DataType.AccidentMotion);
    dataTypes.add(DataType.Barometer);
    dataTypes.add(DataType.GeoFence);
  }

  /**
   * Get the internal type of a public data type
   * @param type the public data type
   * @return the internal type, null if none found
   */
  public static Class<? extends DataPoint> getClassForType(DataType type) {
    // Switching on a null type throws NullPointerException before any case is tried, so the null
    // return covers only constants that have no case.
    switch (type) {
      case Driver:
        return Driver.class;
      case GPS:
        return GPS.class;
      case Motion:
        return Motion.class;
      case AccidentMotion:
        return AccidentMotion.class;
      case RecognizedActivity:
        return RecognizedActivity.class;
      case AccidentRawAccelerometer:
        return AccidentRawAccelerometer.class;
      case RawAccelerometer:
        return RawAccelerometer.class;
      case RawGravity:
        return RawGravity.class;
      case AccidentRawGravity:
        return AccidentRawGravity.class;
      case SdkLog:
        return SdkLog.class;
      case TripSummary:
        return TripSummary.class;
      case AccidentSummary:
        return AccidentSummary.class;
      // DriveSummary and TripSummary both give TripSummary.class, and getTypeForClass turns that
      // class back into TripSummary, so DriveSummary becomes TripSummary after a round trip.
      case DriveSummary:
        return TripSummary.class;
      case TripFeedback:
        return TripFeedback.class;
      case EventFeedback:
        return EventFeedback.class;
      case InsurancePeriodEvent:
        return InsurancePeriodEvent.class;
      case PhoneScreenTap:
        return PhoneScreenTap.class;
      case ClientSnapshot:
        return ClientSnapshot.class;
      case Event:
        return Event.class;
      case Barometer:
        return Barometer.class;
      // GeoFence maps to GeofenceBreach, and getTypeForClass maps GeofenceBreach back to GeoFence,
      // so this pair survives a round trip.
      case GeoFence:
        return GeofenceBreach.class;
      default:
        return null;
    }
  }

  /**
   * Get the public type of an internal data type
   * @param klass the internal type
   * @return the public type, null if none found
   */
  public static DataType getTypeForClass(Class<? extends DataPoint> klass) {
    // Compares with ==, so only the exact classes listed match. A subclass of any of them, or
    // null, falls through to the null return.
    if (klass == ClientSnapshot.class) {
      return DataType.ClientSnapshot;
    } else if (klass == Driver.class) {
      return DataType.Driver;
    } else if (klass == Event.class) {
      return DataType.Event;
    } else if (klass == GPS.class || klass == HighFreqGps.class) {
      return DataType.GPS;
    } else if (klass == Motion.class) {
      return DataType.Motion;
    } else if (klass == AccidentMotion.class) {
      return DataType.AccidentMotion;
    } else if (klass == Trip.class) {
      return DataType.TripSummary;
    } else if (klass == RecognizedActivity.class) {
      return DataType.RecognizedActivity;
    } else if (klass == RawAccelerometer.class) {
      return DataType.RawAccelerometer;
    } else if (klass == AccidentRawAccelerometer.class) {
      return DataType.AccidentRawAccelerometer;
    } else if (klass == RawGravity.class) {
      return DataType.RawGravity;
    } else if (klass == AccidentRawGravity.class) {
      return DataType.AccidentRawGravity;
    } else if (klass == SdkLog.class) {
      return DataType.SdkLog;
    } else if (klass == TripSummary.class) {
      return DataType.TripSummary;
    } else if (klass == AccidentSummary.class) {
      return DataType.AccidentSummary;
    } else if (klass == TripFeedback.class) {
      return DataType.TripFeedback;
    } else if (klass == EventFeedback.class) {
      return DataType.EventFeedback;
    } else if (klass == InsurancePeriodEvent.class) {
      return DataType.InsurancePeriodEvent;
    } else if (klass == PhoneScreenTap.class) {
      return DataType.PhoneScreenTap;
    } else if (klass == Barometer.class) {
      return DataType.Barometer;
    } else if (klass == GeofenceBreach.class) {
      return DataType.GeoFence;
    } else {
      // Classes in dataClasses that have no branch here get null: PartialTrip, TripTrail,
      // GPSDerivedFeature, TripInsight, SpeedLimitDataPoint, TripAdditionalInfo and DetectorInfo.
      return null;
    }
  }

  /**
   * Convert a backend event type to the public detected event type
   * @param type the backend event type
   * @return the public type
   */
  public static GallevoEventType toInternalEventType(final DriveEventType type) {
      // Eight backend event types have a public counterpart. Any other DriveEventType gives null
      // rather than an exception, and a null argument throws NullPointerException from the switch.
      switch (type) {
      case AggressiveAcceleration:
          return GallevoEventType.AGGRESSIVE_ACCELERATION;
      case HardBrake:
          return GallevoEventType.HARD_BRAKE;
      case HardTurn:
          return GallevoEventType.HARD_TURN;
      case PhoneUse:
          return GallevoEventType.PHONE_HANDLING;
      case Accident:
          return GallevoEventType.COLLISION;
      case PhoneTap:
          return GallevoEventType.PHONE_SCREEN_INTERACTION;
      case StopSignViolation:
          return GallevoEventType.STOP_SIGN_VIOLATION;
      case OverSpeeding:
          return GallevoEventType.SPEEDING;
      default:
          return null;
      }
  }

    /**
     * Convert a public event type to a backend event type
     * @param type the public event type
     * @return the backend type
     */
    public static DriveEventType toEventType(final GallevoEventType type) {
        // Inverts toInternalEventType over the same eight pairs, so a value converted one way and
        // back is unchanged. For example, PhoneUse becomes PHONE_HANDLING and then PhoneUse again.
        switch (type) {
            case AGGRESSIVE_ACCELERATION:
                return DriveEventType.AggressiveAcceleration;
            case HARD_BRAKE:
                return DriveEventType.HardBrake;
            case HARD_TURN:
                return DriveEventType.HardTurn;
            case COLLISION:
                return DriveEventType.Accident;
            case PHONE_HANDLING:
                return DriveEventType.PhoneUse;
            case STOP_SIGN_VIOLATION:
                return DriveEventType.StopSignViolation;
            case PHONE_SCREEN_INTERACTION:
                return DriveEventType.PhoneTap;
            case SPEEDING:
                return DriveEventType.OverSpeeding;
            default:
                // Unlike toInternalEventType, an unmapped constant throws
                // UnsupportedOperationException instead of returning null, so callers must pass
                // only the eight listed values.
                throw new UnsupportedOperationException();
        }
    }
}
