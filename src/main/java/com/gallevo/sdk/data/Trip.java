/*
 * Carries the summary of one detected trip as public mutable fields layered on DataPoint, and
 * prepares it for upload, comparison and copying. asMapForUpload starts from the map the
 * superclass builds, adds an autoStart flag derived from tripStartReason, and strips three
 * entries. equals, hashCode and the copy constructor each handle the same 32 Trip fields after the
 * inherited part. A field added here must be added to all three, or equal trips could hash apart
 * and copies would lose it. uploadSizeBytes reports a fixed size that does not depend on field
 * contents.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.detection.JobPeriod;
import com.gallevo.sdk.detection.MountState;
import com.gallevo.sdk.detection.TripStartTrigger;
import com.gallevo.sdk.detection.TravelMode;

import java.util.Map;
import java.util.TimeZone;

/**
 * Field defaults are set at construction. timezone is read from the JVM default time zone when the
 * object is created, and averageSpeed, maxSpeed, pgrDistance and mountFraction start at -1.
 * isValid starts true, version starts at 2 and phonePosition at MountState.Unknown, while all
 * other fields take Java zero, false or null. The copy constructor overwrites every one of these.
 */
public class Trip extends DataPoint {
    /**
     * Lifecycle stage held in the state field; it takes part in equals and hashCode but is removed
     * from the upload map.
     */
    public enum TripState {
        ENDED, ANALYZED
    }

    /**
     * Local device time zone ID.
     */
    public String timezone = TimeZone.getDefault().getID();

    /**
     * Insurance period information.
     * See {@link JobPeriod}.
     */
    public JobPeriod insurancePeriod;

    /**
     * Application tracking ID.
     */
    public String trackingId;

    /**
     * Session ID.
     */
    public String sessionId;

    /**
     * Trip type.
     */
    @Deprecated
    public String tripType;

    /**
     * Trip travel mode.
     * See {@link TravelMode} for possible values.
     */
    public TravelMode tripTypeV2;

    /**
     * Timestamp for when trip ended.
     */
    public long timestampEnd;

    /**
     * Timestamp for when the decision was made to end this trip.
     */
    public long tripEndDecisionTimestamp;

    /**
     * Device mode the trip was detected on.
     */
    public String deviceMode;

    /**
     * Device type the trip was detected on.
     */
    public String deviceType;

    /** Device type version */
    public String deviceVersion;

    /** SDK build info */
    public String buildNumber;

    /**
     * Total trip duration.
     */
    public double driveTime;

    /**
     * Total distance traveled.
     */
    public double distance;

    /**
     * Average speed while driving.
     */
    public double averageSpeed = -1;

    /**
     * Max speed during the trip.
     */
    public double maxSpeed = -1;

    /**
     * Accelerometer sample rate.
     */
    public int accelerometerFrequency;

    /**
     * Minimum speed in meters/sec to consider the device as driving.
     */
    public double minDriveSpeedMPS;

    /**
     * Maximum duration of idling in the trip.
     */
    public int maxIdleTimeSeconds;

    /**
     * Reason why a trip was ended.
     */
    public String tripEndReason;

    /**
     * Reason why the trip was started.
     * One of the values in {@link TripStartTrigger}
     */
    public TripStartTrigger tripStartReason;

    /**
     * Trip state.
     */
    public TripState state;

    /**
     * Time spent not in idle state in milliseconds.
     */
    public long nonIdleTimeMillis;

    /**
     * Country code.
     */
    public String countryCode;

    /**
     * Whether the trip is valid or not.
     */
    public boolean isValid = true;

    /**
     * The version of this structure.
     */
    public int version = 2;

    /**
     * Play Services version code.
     */
    public int playServicesVersion;

    /**
     * Number of left turns in the trip.
     */
    public int numLeftTurns;

    /**
     * Number of right turns in the trip.
     */
    public int numRightTurns;

    /**
     * PGR distance of the trip.
     */
    public double pgrDistance = -1;

    /**
     * Mount fraction of the trip.
     */
    public double mountFraction = -1;

    /**
     * Most likely phone mount state for the trip.
     */
    public MountState phonePosition = MountState.Unknown;

    /**
     * Returns the superclass map with one entry added and three removed. The removals only have an
     * effect if the superclass put entries under those exact keys.
     */
    @Override
    public Map<String, Object> asMapForUpload() {
        Map<String, Object> map = super.asMapForUpload();
        // autoStart is computed at call time from isAutoStart, so a trip with a null
        // tripStartReason uploads as true.
        map.put("autoStart", isAutoStart());
        // state, version and tripEndDecisionTimestamp still count in equals and hashCode; they are
        // only kept off this map.
        map.remove("state");
        map.remove("version");
        map.remove("tripEndDecisionTimestamp");
        return map;
    }

    /**
     * The checks run in this order: identity, exact runtime class, superclass equality, primitive
     * fields, then references and enums, so cheap comparisons fail first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof means a Trip never equals an instance of a Trip
        // subclass, which keeps the check symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Inherited state is compared by DataPoint.equals; a false there ends the check before any
        // Trip field is read.
        if (!super.equals(o)) {
            return false;
        }

        Trip trip = (Trip) o;

        if (timestampEnd != trip.timestampEnd) {
            return false;
        }
        if (tripEndDecisionTimestamp != trip.tripEndDecisionTimestamp) {
            return false;
        }
        // Double.compare instead of == keeps equals consistent with hashCode. NaN equals NaN and
        // 0.0 differs from -0.0, matching Double.doubleToLongBits in hashCode.
        if (Double.compare(trip.driveTime, driveTime) != 0) {
            return false;
        }
        if (Double.compare(trip.distance, distance) != 0) {
            return false;
        }
        if (Double.compare(trip.averageSpeed, averageSpeed) != 0) {
            return false;
        }
        if (Double.compare(trip.maxSpeed, maxSpeed) != 0) {
            return false;
        }
        if (accelerometerFrequency != trip.accelerometerFrequency) {
            return false;
        }
        if (Double.compare(trip.minDriveSpeedMPS, minDriveSpeedMPS) != 0) {
            return false;
        }
        if (maxIdleTimeSeconds != trip.maxIdleTimeSeconds) {
            return false;
        }
        if (isValid != trip.isValid) {
            return false;
        }
        if (nonIdleTimeMillis != trip.nonIdleTimeMillis) {
            return false;
        }
        if (version != trip.version) {
            return false;
        }
        if (playServicesVersion != trip.playServicesVersion) {
            return false;
        }
        if (numLeftTurns != trip.numLeftTurns) {
            return false;
        }
        if (numRightTurns != trip.numRightTurns) {
            return false;
        }
        if (Double.compare(trip.pgrDistance, pgrDistance) != 0) {
            return false;
        }
        if (Double.compare(trip.mountFraction, mountFraction) != 0) {
            return false;
        }

        // Null-safe String comparison: two null trackingIds are equal, but a null and a non-null
        // one are not.
        if (trackingId != null ? !trackingId.equals(trip.trackingId) : trip.trackingId != null) {
            return false;
        }
        if (sessionId != null ? !sessionId.equals(trip.sessionId) : trip.sessionId != null) {
            return false;
        }
        if (insurancePeriod != trip.insurancePeriod) {
            return false;
        }
        if (tripType != null ? !tripType.equals(trip.tripType) : trip.tripType != null) {
            return false;
        }
        if (tripTypeV2 != trip.tripTypeV2) {
            return false;
        }
        if (timezone != null ? !timezone.equals(trip.timezone) : trip.timezone != null) {
            return false;
        }
        if (deviceMode != null ? !deviceMode.equals(trip.deviceMode) : trip.deviceMode != null) {
            return false;
        }
        if (deviceType != null ? !deviceType.equals(trip.deviceType) : trip.deviceType != null) {
            return false;
        }
        if (deviceVersion != null ? !deviceVersion.equals(trip.deviceVersion) : trip.deviceVersion != null) {
            return false;
        }
        if (buildNumber != null ? !buildNumber.equals(trip.buildNumber) : trip.buildNumber != null) {
            return false;
        }
        if (tripEndReason != null ? !tripEndReason.equals(trip.tripEndReason) : trip.tripEndReason != null) {
            return false;
        }
        if (tripStartReason != trip.tripStartReason) {
            return false;
        }
        if (state != trip.state) {
            return false;
        }
        if (countryCode != null ? !countryCode.equals(trip.countryCode) : trip.countryCode != null) {
            return false;
        }
        return phonePosition == trip.phonePosition;
    }

    @Override
    public int hashCode() {
        // Seeds with the superclass hash, then folds each field in with the same 31-multiplier
        // pattern; null references contribute 0.
        int result = super.hashCode();
        result = 31 * result + (trackingId != null ? trackingId.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (insurancePeriod != null ? insurancePeriod.hashCode() : 0);
        result = 31 * result + (tripType != null ? tripType.hashCode() : 0);
        result = 31 * result + (tripTypeV2 != null ? tripTypeV2.hashCode() : 0);
        // Folds a long into an int by XORing its high and low halves. For timestampEnd = 2^32 the
        // halves are 1 and 0, giving 1, so long values that differ only in the high word still
        // change the hash.
        result = 31 * result + (int) (timestampEnd ^ (timestampEnd >>> 32));
        result = 31 * result + (int) (tripEndDecisionTimestamp ^ (tripEndDecisionTimestamp >>> 32));
        result = 31 * result + (timezone != null ? timezone.hashCode() : 0);
        result = 31 * result + (deviceMode != null ? deviceMode.hashCode() : 0);
        result = 31 * result + (deviceType != null ? deviceType.hashCode() : 0);
        result = 31 * result + (deviceVersion != null ? deviceVersion.hashCode() : 0);
        result = 31 * result + (buildNumber != null ? buildNumber.hashCode() : 0);
        long temp;
        // Doubles are hashed through their raw bit pattern and then folded the same way, mirroring
        // the Double.compare checks in equals.
        temp = Double.doubleToLongBits(driveTime);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(distance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(averageSpeed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(maxSpeed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + accelerometerFrequency;
        temp = Double.doubleToLongBits(minDriveSpeedMPS);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + maxIdleTimeSeconds;
        result = 31 * result + (tripEndReason != null ? tripEndReason.hashCode() : 0);
        result = 31 * result + (tripStartReason != null ? tripStartReason.hashCode() : 0);
        result = 31 * result + (isValid ? 1 : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (int) (nonIdleTimeMillis ^ (nonIdleTimeMillis >>> 32));
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + version;
        result = 31 * result + playServicesVersion;
        result = 31 * result + numLeftTurns;
        result = 31 * result + numRightTurns;
        temp = Double.doubleToLongBits(pgrDistance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mountFraction);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + phonePosition.hashCode();
        return result;
    }

    /**
     * Leaves every field at its declared default, including the current default time zone ID.
     */
    public Trip() {

    }

    /**
     * True for every start reason except TripStartTrigger.Manual, including a null
     * tripStartReason; this value feeds the autoStart upload entry.
     */
    public boolean isAutoStart() {
        return tripStartReason != TripStartTrigger.Manual;
    }

    /**
     * Field-by-field copy: primitives are duplicated, while strings, enums and insurancePeriod are
     * shared by reference with the source. Passing null throws NullPointerException at the first
     * read.
     */
    public Trip(Trip that) {
        // timestamp is the only inherited field assigned here; other inherited state is whatever
        // DataPoint's no-argument constructor leaves.
        timestamp = that.timestamp;
        insurancePeriod = that.insurancePeriod;
        trackingId = that.trackingId;
        sessionId = that.sessionId;
        tripType = that.tripType;
        tripTypeV2 = that.tripTypeV2;
        timestampEnd = that.timestampEnd;
        tripEndDecisionTimestamp = that.tripEndDecisionTimestamp;
        // Overwrites the time zone captured when this object was built, so the copy keeps the
        // source trip's zone.
        timezone = that.timezone;
        deviceMode = that.deviceMode;
        deviceType = that.deviceType;
        deviceVersion = that.deviceVersion;
        buildNumber = that.buildNumber;
        driveTime = that.driveTime;
        distance = that.distance;
        averageSpeed = that.averageSpeed;
        maxSpeed = that.maxSpeed;
        accelerometerFrequency = that.accelerometerFrequency;
        minDriveSpeedMPS = that.minDriveSpeedMPS;
        maxIdleTimeSeconds = that.maxIdleTimeSeconds;
        tripEndReason = that.tripEndReason;
        tripStartReason = that.tripStartReason;
        isValid = that.isValid;
        state = that.state;
        nonIdleTimeMillis = that.nonIdleTimeMillis;
        countryCode = that.countryCode;
        version = that.version;
        playServicesVersion = that.playServicesVersion;
        numLeftTurns = that.numLeftTurns;
        numRightTurns = that.numRightTurns;
        pgrDistance = that.pgrDistance;
        mountFraction = that.mountFraction;
        phonePosition = that.phonePosition;
    }

    /**
     * Fixed estimate: returns 208 whatever the string lengths or field values are.
     */
    @Override
    public int uploadSizeBytes() {
        return 208;
    }
}
