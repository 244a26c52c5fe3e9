/*
 * Static helpers for drive events. They translate event types between the DriveEventType and
 * DrivingEventType enums, map severity codes and count buckets to accident confidence and star
 * ratings, and decide from sensors and device features whether an event type can be detected. They
 * also recognise detector ids through cdetectorlibJNI or a fixed list. toCEvent converts an Event
 * into a CEvent using toEventType and SignalQuality.fromCode on its severity.
 * createMockCollisionEvent builds a synthetic Accident event under the "mock_collision" detector
 * id with an accidentId from computeAccidentId, and isMockCollision recognises events by that same
 * id.
 */
package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.sdk.data.SensorAvailability;
import com.gallevo.sdk.utilities.GallevoUtil;
import com.gallevo.sdk.GallevoAccidentConfidence;
import com.gallevo.sdk.GallevoStarRating;
import com.gallevo.sdk.cdetectorlib.CEvent;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.detection.InsightRating;
import com.gallevo.sdk.detection.DriveEventType;
import drive.model.GeoLocation;
import trip.detector.model.CountBucket;
import trip.detector.model.DrivingEventType;
import trip.detector.model.SignalQuality;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUtils {

    /**
     * Scanned by isKnownDetector only after the cdetectorlibJNI lookup has returned false.
     */
    public static final String[] sdkDetectorIds = {"sdk_hard_brake_v1", "sdk_phoneuse_v1", "sdk_speeding_v1", "sdk_phone_tap_v1"};

    /**
     * Filled by four cdetectorlibJNI calls during class initialization, so those calls run the
     * first time EventUtils is used.
     */
    public static final String[] eventDetectorIds = new String[]{
            cdetectorlibJNI.s2aade0e(),
            cdetectorlibJNI.s103131b(),
            cdetectorlibJNI.s870f0a4(),
            cdetectorlibJNI.s54a9424(),
    };

    /**
     * Any type without a case, NearAccident for example, returns false at once without logging;
     * each listed type logs its result. Example: HardTurn needs basic and turn sensors plus named
     * "gravity" and "magnetometer" entries, so a device lacking only the magnetometer gets false.
     */
    public static boolean isEventSupported(DriveEventType eventType, SensorAvailability s,
                                           Context applicationContext) {
        boolean supported;
        switch (eventType) {
            case OverSpeeding: {
                supported = s.hasBasicSensors();
                break;
            }
            case HardBrake: {
                supported = s.hasBasicSensors();
                break;
            }
            case AggressiveAcceleration: {
                supported = s.hasBasicSensors();
                break;
            }
            case HardTurn: {
                supported = s.hasBasicSensors() && s.hasTurnSensors() && s.hasSensor("gravity")
                        && s.hasSensor("magnetometer");
                break;
            }
            case PhoneUse: {
                // PhoneUse checks the accelerometer and gyroscope one by one instead of going
                // through hasBasicSensors.
                supported = s.hasAccelerometer() && s.hasGyroscope();
                break;
            }
            case PhoneTap: {
                // PhoneTap and Accident are decided from the Context alone, and the
                // SensorAvailability argument is ignored for them.
                supported = hasTouchScreen(applicationContext);
                break;
            }
            case StopSignViolation: {
                supported = s.hasBasicSensors();
                break;
            }
            case DeviceInMount: {
                supported = s.hasMountSensors() && s.hasBasicSensors();
                break;
            }
            case Accident: {
                supported = hasHighRangeAccelerometer(applicationContext);
                break;
            }
            default: return false;
        }
        GallevoUtil.logVerbose("EventManagerUtil", "isSupportedOnDevice",
                eventType.name() + " isSupported on device: " + supported);
        return supported;
    }

    /**
     * Inverse of toEventType for the ten listed values: Collision and NearCollision become
     * Accident and NearAccident. Any other value gives null, so callers have to handle null.
     */
    public static DriveEventType toEventCategory(DrivingEventType eventType) {
        switch (eventType) {
            case AggressiveAcceleration: return DriveEventType.AggressiveAcceleration;
            case HardBrake: return DriveEventType.HardBrake;
            case Collision: return DriveEventType.Accident;
            case NearCollision: return DriveEventType.NearAccident;
            case PhoneUse: return DriveEventType.PhoneUse;
            case HardTurn: return DriveEventType.HardTurn;
            case OverSpeeding: return DriveEventType.OverSpeeding;
            case StopSignViolation: return DriveEventType.StopSignViolation;
            case DeviceInMount: return DriveEventType.DeviceInMount;
            case PhoneTap: return DriveEventType.PhoneTap;
            default: return null;
        }
    }

    /**
     * Round-trips with toEventCategory. An unlisted value returns null, and toCEvent passes that
     * null straight into the CEvent it builds.
     */
    public static DrivingEventType toEventType(DriveEventType eventCategory) {
        switch (eventCategory) {
            case AggressiveAcceleration: return DrivingEventType.AggressiveAcceleration;
            case HardBrake: return DrivingEventType.HardBrake;
            case Accident: return DrivingEventType.Collision;
            case NearAccident: return DrivingEventType.NearCollision;
            case PhoneUse: return DrivingEventType.PhoneUse;
            case HardTurn: return DrivingEventType.HardTurn;
            case OverSpeeding: return DrivingEventType.OverSpeeding;
            case DeviceInMount: return DrivingEventType.DeviceInMount;
            case StopSignViolation: return DrivingEventType.StopSignViolation;
            case PhoneTap: return DrivingEventType.PhoneTap;
            default: return null;
        }
    }

    /**
     * Only HIGH yields HIGH. LOW and any other SignalQuality value fall to LOW.
     */
    public static GallevoAccidentConfidence toAccidentConfidence(SignalQuality confidence) {
        switch (confidence) {
            case LOW: return GallevoAccidentConfidence.LOW;
            case HIGH: return GallevoAccidentConfidence.HIGH;
            default: return GallevoAccidentConfidence.LOW;
        }
    }

    /**
     * The default accelerometer is queried twice, and the null check on the first query guards the
     * second. Example: a maximum range of 39.2 passes, while 16.0 fails.
     */
    public static boolean hasHighRangeAccelerometer(Context applicationContext) {
        SensorManager sensorManager = (SensorManager) applicationContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            return false;
        }
        // 19.6 m/s^2 is about 2 g.
        return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER).getMaximumRange() >= 19.6;
    }

    /**
     * NA and any unlisted value both become NOT_AVAILABLE.
     */
    public static GallevoStarRating toGallevoStarRating(InsightRating starRating) {
        switch (starRating) {
            case NA:
                return GallevoStarRating.NOT_AVAILABLE;
            case ONE:
                return GallevoStarRating.ONE;
            case TWO:
                return GallevoStarRating.TWO;
            case THREE:
                return GallevoStarRating.THREE;
            case FOUR:
                return GallevoStarRating.FOUR;
            case FIVE:
                return GallevoStarRating.FIVE;
            default:
                return GallevoStarRating.NOT_AVAILABLE;
        }
    }

    /**
     * Maps by ordinal position, not by constant name: null, ordinal 0 and any ordinal above 5 give
     * NA, and ordinals 1 through 5 give ONE through FIVE. Reordering the CountBucket constants
     * therefore changes the results.
     */
    public static InsightRating toStarRatingLevel(CountBucket ratingLevel) {
        if (ratingLevel == null) {
            return InsightRating.NA;
        }
        switch (ratingLevel.ordinal()) {
            case 0:
                return InsightRating.NA;
            case 1:
                return InsightRating.ONE;
            case 2:
                return InsightRating.TWO;
            case 3:
                return InsightRating.THREE;
            case 4:
                return InsightRating.FOUR;
            case 5:
                return InsightRating.FIVE;
            default:
                return InsightRating.NA;
        }
    }

    /**
     * The native check runs first, and the sdkDetectorIds array is scanned only when that check
     * says no.
     */
    public static boolean isKnownDetector(String eventDetectorId) {
        if (cdetectorlibJNI.s000ad23(eventDetectorId)) {
            return true;
        }
        for (String element : sdkDetectorIds) {
            if (element.equals(eventDetectorId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the native check flags the id and GallevoUtil reports that uploads are not
     * disabled. With uploads disabled, no detector counts as blocked.
     */
    public static boolean isDetectorBlocked(Context applicationContext, String eventDetectorId) {
        return cdetectorlibJNI.sbbbf9d0(eventDetectorId) && !GallevoUtil.isUploadDisabled(applicationContext);
    }

    public static CEvent toCEvent(Event event) {
        // The CEvent constructor takes the end latitude and longitude before the start pair, so
        // keep this order when changing either side. The severity code is decoded back into a
        // SignalQuality.
        return new CEvent(event.timestamp, event.timestampEnd, EventUtils.toEventType(event.eventType),
                event.latitudeEnd, event.longitudeEnd, event.latitudeStart, event.longitudeStart,
                SignalQuality.fromCode(event.severity), event.eventDetectorId, event.data);
    }

    public static boolean isMockCollision(Event event) {
        return event.eventDetectorId.equals("mock_collision");
    }

    public static boolean isHighConfidenceNearAccident(Event event) {
        // The severity goes through SignalQuality.fromCode and then toAccidentConfidence, so only
        // a code that decodes to HIGH counts.
        return event.eventType == DriveEventType.NearAccident && toAccidentConfidence(SignalQuality.fromCode(event.severity)) == GallevoAccidentConfidence.HIGH;
    }

    public static Event createMockCollisionEvent(long timestamp,
                                                 GallevoAccidentConfidence confidence,
                                                 GeoLocation location) {
        // If putting the accidentId fails, obj is set to null and the event gets an empty data
        // string instead of partial JSON.
        JSONObject obj = new JSONObject();
        try {
            // The id is derived from the driver id in the config of the current GallevoBase
            // instance.
            String configId = com.gallevo.sdk.detection.GallevoBase.currentInstance().getConfig().getDriverId();
            obj.put("accidentId", computeAccidentId(timestamp, configId));
        } catch (JSONException e) {
            obj = null;
            GallevoUtil.logVerbose("EventManagerUtil", "getFakeAccidentEvent",
                    "Cannot add accident id to fake event");
        }

        // The "mock_collision" detector id set here is the value isMockCollision compares against.
        Event.Builder builder = new Event.Builder(DriveEventType.Accident, "mock_collision",
                timestamp, true);
        // Only HIGH confidence stores HIGH's code and everything else stores LOW's, which matches
        // what toAccidentConfidence reads back.
        builder.setSeverity((confidence == GallevoAccidentConfidence.HIGH ? SignalQuality.HIGH : SignalQuality.LOW).code);
        // Start and end are the same point because the mock event has a single location.
        builder.setStartLocation(location.latitude, location.longitude);
        builder.setEndLocation(location.latitude, location.longitude);
        builder.setData(obj == null ? "" : obj.toString());
        return builder.build();
    }

    /**
     * Long.hashCode folds the 64-bit timestamp into an int by XOR-ing its high and low halves, and
     * the result is then XOR-ed with the config id hash. Example: timestamp 5 and configId "A"
     * (hash 65) give 5 ^ 65 = 68, so "68". The same inputs always give the same id, and the id may
     * be negative.
     */
    public static String computeAccidentId(long accidentTimestamp, String configId) {
        int accidentTimestampHashCode = ((Long)accidentTimestamp).hashCode();
        int configIdHashCode = configId.hashCode();
        int accidentIdHashCode = accidentTimestampHashCode ^ configIdHashCode;
        return Integer.toString(accidentIdHashCode);
    }

    /** Phone taps are read from the touch screen, so a device without one can't report them. */
    public static boolean hasTouchScreen(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.touchscreen");
    }

    /** Collisions are offered only where a proximity sensor tells a pocket from a mount. */
    public static boolean hasProximitySensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing SensorManager yields false instead of an exception.
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null;
    }
}
