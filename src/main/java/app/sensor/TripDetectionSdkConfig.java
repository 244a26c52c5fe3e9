/*
 * Holds the trip-detection settings: classifier switches, an iOS timeout, per-platform trip-start
 * modes, a nested DvpConfig and a list of Android modes. It converts them to and from a
 * Thrift-style struct. The adapter's read starts from a fresh builder that already carries
 * defaults, overwrites each field that arrives with its expected wire type, skips everything else,
 * and builds the config, while write emits only non-null fields. Every field is optional, so
 * equals, hashCode and toString all allow null. Because some builder defaults are non-null, a
 * config that was read and then written again always carries the three flags and three single
 * modes.
 */
package app.sensor;

import java.io.IOException;

import com.gallevo.sdk.utilities.GallevoUtil;

import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.ListMetadata;
import com.microsoft.thrifty.util.ProtocolUtil;
import app.codec.StructCodec;

import com.gallevo.sdk.detection.DetectionMode;
import com.gallevo.sdk.detection.RecognitionMode;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TripDetectionSdkConfig {

    /**
     * Single shared codec instance used for both reading and writing.
     */
    public static final StructCodec<TripDetectionSdkConfig, TripDetectionSdkConfigBuilder> ADAPTER = new TripDetectionSdkConfigAdapter();

    public final Boolean transitClassifierEnabled;
    public final Boolean cyclingClassifierEnabled;
    public final Integer inDetectionTimeoutSecsIos;
    public final DetectionMode tripStartDetectionModeAndroid;
    public final RecognitionMode tripStartDetectionModeIos;
    public final RecognitionMode tripStartDetectionModeV2Ios;
    public final List<DetectionMode> tripStartDetectionModeAndroidV2;
    public final DvpConfig dvpConfig;
    public final Boolean driverPassengerDetectionEnabled;

    /**
     * Copies builder fields directly; the Android V2 list is wrapped in a read-only view rather
     * than copied, so later changes to the builder's list still show through, and a null list
     * stays null.
     */
    public TripDetectionSdkConfig(TripDetectionSdkConfigBuilder builder) {
        this.transitClassifierEnabled = builder.transitClassifierEnabled;
        this.cyclingClassifierEnabled = builder.cyclingClassifierEnabled;
        this.driverPassengerDetectionEnabled = builder.driverPassengerDetectionEnabled;
        this.inDetectionTimeoutSecsIos = builder.inDetectionTimeoutSecsIos;
        this.tripStartDetectionModeAndroid = builder.tripStartDetectionModeAndroid;
        this.tripStartDetectionModeIos = builder.tripStartDetectionModeIos;
        this.tripStartDetectionModeV2Ios = builder.tripStartDetectionModeV2Ios;
        this.dvpConfig = builder.dvpConfig;
        this.tripStartDetectionModeAndroidV2 = builder.tripStartDetectionModeAndroidV2 == null ? null : Collections.unmodifiableList(builder.tripStartDetectionModeAndroidV2);
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        if (!(o instanceof TripDetectionSdkConfig)) return false;

        final TripDetectionSdkConfig other = (TripDetectionSdkConfig) o;
        // Each field, including the nested DvpConfig and the mode list, counts as equal when both
        // sides are null or when equals holds; the lists compare element by element in order.
        return (this.transitClassifierEnabled == other.transitClassifierEnabled || (this.transitClassifierEnabled != null && this.transitClassifierEnabled.equals(other.transitClassifierEnabled)))
                && (this.cyclingClassifierEnabled == other.cyclingClassifierEnabled || (this.cyclingClassifierEnabled != null && this.cyclingClassifierEnabled.equals(other.cyclingClassifierEnabled)))
                && (this.driverPassengerDetectionEnabled == other.driverPassengerDetectionEnabled || (this.driverPassengerDetectionEnabled != null && this.driverPassengerDetectionEnabled.equals(other.driverPassengerDetectionEnabled)))
                && (this.inDetectionTimeoutSecsIos == other.inDetectionTimeoutSecsIos || (this.inDetectionTimeoutSecsIos != null && this.inDetectionTimeoutSecsIos.equals(other.inDetectionTimeoutSecsIos)))
                && (this.tripStartDetectionModeAndroid == other.tripStartDetectionModeAndroid || (this.tripStartDetectionModeAndroid != null && this.tripStartDetectionModeAndroid.equals(other.tripStartDetectionModeAndroid)))
                && (this.tripStartDetectionModeIos == other.tripStartDetectionModeIos || (this.tripStartDetectionModeIos != null && this.tripStartDetectionModeIos.equals(other.tripStartDetectionModeIos)))
                && (this.tripStartDetectionModeV2Ios == other.tripStartDetectionModeV2Ios || (this.tripStartDetectionModeV2Ios != null && this.tripStartDetectionModeV2Ios.equals(other.tripStartDetectionModeV2Ios)))
                && (this.dvpConfig == other.dvpConfig || (this.dvpConfig != null && this.dvpConfig.equals(other.dvpConfig)))
                && (this.tripStartDetectionModeAndroidV2 == other.tripStartDetectionModeAndroidV2 || (this.tripStartDetectionModeAndroidV2 != null && this.tripStartDetectionModeAndroidV2.equals(other.tripStartDetectionModeAndroidV2)));
    }

    @Override public int hashCode() {
        // Uses the same seed, XOR and multiply mixing as DataRecord, field by field in a fixed
        // order, with 0 for null fields; it covers the same nine fields as equals, so equal
        // configs hash alike.
        int hashCode = 16777619;
        hashCode ^= (this.transitClassifierEnabled == null) ? 0 : this.transitClassifierEnabled.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.cyclingClassifierEnabled == null) ? 0 : this.cyclingClassifierEnabled.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.driverPassengerDetectionEnabled == null) ? 0 : this.driverPassengerDetectionEnabled.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.inDetectionTimeoutSecsIos == null) ? 0 : this.inDetectionTimeoutSecsIos.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.tripStartDetectionModeAndroid == null) ? 0 : this.tripStartDetectionModeAndroid.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.tripStartDetectionModeIos == null) ? 0 : this.tripStartDetectionModeIos.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.tripStartDetectionModeV2Ios == null) ? 0 : this.tripStartDetectionModeV2Ios.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.dvpConfig == null) ? 0 : this.dvpConfig.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.tripStartDetectionModeAndroidV2 == null) ? 0 : this.tripStartDetectionModeAndroidV2.hashCode();
        hashCode *= -2128831035;
        return hashCode;
    }

    @Override public String toString() {
        // Labels use the snake_case wire names from the adapter rather than the Java field names.
        return "TripDetectionSdkConfig{"
                + "transit_classifier_enabled=" + this.transitClassifierEnabled
                + ", cycling_classifier_enabled=" + this.cyclingClassifierEnabled
                + ", driver_passenger_detection_enabled=" + this.driverPassengerDetectionEnabled
                + ", in_detection_timeout_secs_ios=" + this.inDetectionTimeoutSecsIos
                + ", trip_start_detection_mode_android=" + this.tripStartDetectionModeAndroid
                + ", trip_start_detection_mode_ios=" + this.tripStartDetectionModeIos
                + ", trip_start_detection_mode_v2_ios=" + this.tripStartDetectionModeV2Ios
                + ", dvp_config=" + this.dvpConfig
                + ", trip_start_detection_mode_android_v2=" + this.tripStartDetectionModeAndroidV2
                + "}";
    }


    /**
     * Wire type codes follow Thrift: 2 is bool, 8 is i32, 12 is struct, 15 is list. Each field's
     * id is fixed and must match between write and read.
     */
    public static final class TripDetectionSdkConfigAdapter implements StructCodec<TripDetectionSdkConfig, TripDetectionSdkConfigBuilder> {

        public void write(Protocol structWriter, TripDetectionSdkConfig o) throws IOException {
            TripDetectionSdkConfig value = (TripDetectionSdkConfig) o;
            structWriter.writeStructBegin("TripDetectionSdkConfig");

            // Fields go out in the order 1, 2, 5, 3, 4, 6, 8, 7, 9; the reader dispatches on field
            // id, so this order does not affect decoding.
            if (value.transitClassifierEnabled != null) {
                structWriter.writeFieldBegin("transit_classifier_enabled", 1, (byte) 2);
                // The boolean value is written by the GallevoUtil helper rather than by a direct
                // writeBool call.
                GallevoUtil.writeBooleanFlag(value.transitClassifierEnabled, structWriter);
            }

            if (value.cyclingClassifierEnabled != null) {
                structWriter.writeFieldBegin("cycling_classifier_enabled", 2, (byte) 2);
                GallevoUtil.writeBooleanFlag(value.cyclingClassifierEnabled, structWriter);
            }

            if (value.driverPassengerDetectionEnabled != null) {
                structWriter.writeFieldBegin("driver_passenger_detection_enabled", 5, (byte) 2);
                GallevoUtil.writeBooleanFlag(value.driverPassengerDetectionEnabled, structWriter);
            }

            if (value.inDetectionTimeoutSecsIos != null) {
                structWriter.writeFieldBegin("in_detection_timeout_secs_ios", 3, (byte) 8);
                structWriter.writeI32(value.inDetectionTimeoutSecsIos.intValue());
                structWriter.writeFieldEnd();
            }

            if (value.tripStartDetectionModeAndroid != null) {
                structWriter.writeFieldBegin("trip_start_detection_mode_android", 4, (byte) 8);
                // The Android mode is sent as its code, while the iOS modes below send their
                // value; read maps them back through DetectionMode.fromCode and
                // RecognitionMode.fromValue respectively.
                structWriter.writeI32(value.tripStartDetectionModeAndroid.code);
                structWriter.writeFieldEnd();
            }

            if (value.tripStartDetectionModeIos != null) {
                structWriter.writeFieldBegin("trip_start_detection_mode_ios", 6, (byte) 8);
                structWriter.writeI32(value.tripStartDetectionModeIos.value);
                structWriter.writeFieldEnd();
            }

            if (value.tripStartDetectionModeV2Ios != null) {
                structWriter.writeFieldBegin("trip_start_detection_mode_v2_ios", 8, (byte) 8);
                structWriter.writeI32(value.tripStartDetectionModeV2Ios.value);
                structWriter.writeFieldEnd();
            }

            if (value.dvpConfig != null) {
                structWriter.writeFieldBegin("dvp_config", 7, (byte) 12);
                ((DvpConfig.DvpConfigAdapter) DvpConfig.ADAPTER).write(structWriter, value.dvpConfig);
                structWriter.writeFieldEnd();
            }

            if (value.tripStartDetectionModeAndroidV2 != null) {
                structWriter.writeFieldBegin("trip_start_detection_mode_android_v2", 9, (byte) 15);
                // The list header declares i32 elements and the exact count, and then each mode is
                // written as its code; an empty list still writes a header with size 0.
                structWriter.writeListBegin((byte) 8, value.tripStartDetectionModeAndroidV2.size());
                for (DetectionMode _item : value.tripStartDetectionModeAndroidV2) {
                    structWriter.writeI32(_item.code);
                }
                structWriter.writeListEnd();
                structWriter.writeFieldEnd();
            }

            structWriter.writeFieldStop();
            structWriter.writeStructEnd();
        }

        public TripDetectionSdkConfig read(Protocol structReader)
                throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
            // Because reading starts from a new builder, any field absent from the input keeps the
            // builder's default: false for the three flags, Default for the three single modes,
            // and null for the rest.
            TripDetectionSdkConfigBuilder builder = new TripDetectionSdkConfigBuilder();

            structReader.readStructBegin();
            while (true) {
                FieldMetadata fieldHeader = structReader.readFieldBegin();
                // Type id 0 is the stop marker written after the last field, and it ends the loop.
                if (fieldHeader.typeId == 0) break;

                // A known id is accepted only with its expected type. A known id that arrives with
                // another type, and any unknown id, is skipped whole so that the reader lands on
                // the next field header.
                switch (fieldHeader.fieldId) {
                    case 1:
                        if (fieldHeader.typeId == 2) {
                            // A repeated field id overwrites the earlier value, so the last
                            // occurrence in the input wins.
                            builder.transitClassifierEnabled = structReader.readBool();
                        } else {
                            ProtocolUtil.skip(structReader, fieldHeader.typeId);
                        }
                        break;
                    case 2:
                        if (fieldHeader.typeId == 2) {
                            builder.cyclingClassifierEnabled = structReader.readBool();
                        } else {
                            ProtocolUtil.skip(structReader, fieldHeader.typeId);
                        }
                        break;
                    case 5:
                        if (fieldHeader.typeId == 2) {
                            builder.driverPassengerDetectionEnabled = structReader.readBool();
                        } else {
                            ProtocolUtil.skip(structReader, fieldHeader.typeId);
                        }
                        break;
                    case 3:
                        if (fieldHeader.typeId == 8) {
                            builder.inDetectionTimeoutSecsIos = structReader.readI32();
                        } else {
                            ProtocolUtil.skip(structReader, fieldHeader.typeId);
                        }
                        break;
                    case 4:
                        if (fieldHeader.typeId == 8) {
                            builder.tripStartDetectionModeAndroid = DetectionMode.fromCode(structReader.readI32());
                        } else {
                            ProtocolUtil.skip(structReader, fieldHeader.typeId);
                        }
                        break;
                    case 6:
                        if (fieldHeader.typeId == 8) {
                            builder.tripStartDetectionModeIos = RecognitionMode.fromValue(structReader.readI32());
                        } else {
                            ProtocolUtil.skip(structReader, fieldHeader.typeId);
                        }
                        break;
                    case 8:
                        if (fieldHeader.typeId == 8) {
                            builder.tripStartDetectionModeV2Ios = RecognitionMode.fromValue(structReader.readI32());
                        } else {
                            ProtocolUtil.skip(structReader, fieldHeader.typeId);
                        }
                        break;
                    case 7:
                        if (fieldHeader.typeId == 12) {
                            // The nested struct is decoded from the same reader by DvpConfig's
                            // adapter before this field's readFieldEnd is called.
                            builder.dvpConfig = (DvpConfig) ((DvpConfig.DvpConfigAdapter) DvpConfig.ADAPTER).read(structReader);
                        } else {
                            ProtocolUtil.skip(structReader, fieldHeader.typeId);
                        }
                        break;
                    case 9:
                        if (fieldHeader.typeId == 15) {
                            ListMetadata listMetadata = structReader.readListBegin();
                            // The declared size presizes the list and sets the loop count; for
                            // example, size 3 reads exactly three i32 codes, each mapped through
                            // DetectionMode.fromCode.
                            ArrayList<DetectionMode> modes = new ArrayList<DetectionMode>(listMetadata.size);
                            for (int i = 0; i < listMetadata.size; i++) {
                                modes.add(DetectionMode.fromCode(structReader.readI32()));
                            }
                            structReader.readListEnd();
                            // The new list replaces any earlier value rather than being appended
                            // to it.
                            builder.tripStartDetectionModeAndroidV2 = modes;
                        } else {
                            ProtocolUtil.skip(structReader, fieldHeader.typeId);
                        }
                        break;
                    default:
                        ProtocolUtil.skip(structReader, fieldHeader.typeId);
                        break;
                }
                // Called after every field, whether it was read or skipped, so that reads stay
                // paired with the header from readFieldBegin.
                structReader.readFieldEnd();
            }
            structReader.readStructEnd();

            // No required-field check is made, so an input holding only the stop marker yields a
            // config made entirely of builder defaults.
            return new TripDetectionSdkConfig(builder);
        }
    }

    /** Builder for {@link TripDetectionSdkConfig}. */
    public static final class TripDetectionSdkConfigBuilder {
        public Boolean transitClassifierEnabled;
        public Boolean cyclingClassifierEnabled;
        public Boolean driverPassengerDetectionEnabled;
        public Integer inDetectionTimeoutSecsIos;
        public DetectionMode tripStartDetectionModeAndroid;
        public RecognitionMode tripStartDetectionModeIos;
        public RecognitionMode tripStartDetectionModeV2Ios;
        public DvpConfig dvpConfig;
        public List<DetectionMode> tripStartDetectionModeAndroidV2;

        /**
         * Sets the defaults that read relies on; inDetectionTimeoutSecsIos, dvpConfig and the V2
         * list start as null, so write omits them unless they are set.
         */
        public TripDetectionSdkConfigBuilder() {
            this.transitClassifierEnabled = false;
            this.cyclingClassifierEnabled = false;
            this.driverPassengerDetectionEnabled = false;
            this.tripStartDetectionModeAndroid = DetectionMode.Default;
            this.tripStartDetectionModeIos = RecognitionMode.Default;
            this.tripStartDetectionModeV2Ios = RecognitionMode.Default;
        }

    }
}
