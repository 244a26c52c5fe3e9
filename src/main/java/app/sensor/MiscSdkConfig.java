/*
 * Holds nine optional SDK settings (booleans, a log level, a list of data-type structs and a
 * nested device config) and a Thrift codec for them. Decoding walks field headers until the stop
 * marker and stores each recognized, correctly typed field in a mutable Builder. The immutable
 * config is built from that Builder once the stop marker is read, and nested structs are delegated
 * to the DataTypeStruct and DeviceBasedSdkConfig adapters. Encoding writes only non-null fields,
 * in id order 1 to 9, then the stop marker. equals, hashCode and toString cover all nine fields in
 * the same order.
 */
package app.sensor;

import java.io.IOException;

import app.codec.StructCodec;
import com.microsoft.thrifty.util.ProtocolUtil;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.protocol.ListMetadata;
import app.util.SdkUtil;
import com.gallevo.sdk.detection.LogLevel;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MiscSdkConfig {
    /**
     * One adapter instance serves both reading and writing; the adapter class has no fields.
     */
    public static final StructCodec<MiscSdkConfig, Builder> ADAPTER = new MiscSdkConfigAdapter();
    public final Boolean stopSignificantLocationUpdates;
    public final LogLevel clientLogLevel;
    /**
     * Unmodifiable view over the builder's list, or null when no list was set or decoded.
     */
    public final List<DataTypeStruct> additionalDataTypes;
    public final Boolean collectMotionDataOnIpad;
    public final Boolean enableWakeLockOnAndroid;
    public final Boolean computePgrDistance;
    public final Boolean enableHighFreqGpsAndroid;
    public final Boolean computeMountFraction;
    /**
     * Nested struct decoded by DeviceBasedSdkConfig.ADAPTER; stays null when field 9 is absent.
     */
    public final DeviceBasedSdkConfig deviceBasedSdkConfig;

    public MiscSdkConfig(Builder builder) {
        this.stopSignificantLocationUpdates = builder.stopSignificantLocationUpdates;
        this.clientLogLevel = builder.clientLogLevel;
        // unmodifiableList wraps the builder's list rather than copying it, so this field and the
        // builder's list share the same elements and size.
        this.additionalDataTypes = builder.additionalDataTypes == null ? null : Collections.unmodifiableList(builder.additionalDataTypes);
        this.collectMotionDataOnIpad = builder.collectMotionDataOnIpad;
        this.enableWakeLockOnAndroid = builder.enableWakeLockOnAndroid;
        this.computePgrDistance = builder.computePgrDistance;
        this.enableHighFreqGpsAndroid = builder.enableHighFreqGpsAndroid;
        this.computeMountFraction = builder.computeMountFraction;
        this.deviceBasedSdkConfig = builder.deviceBasedSdkConfig;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof MiscSdkConfig)) {
            return false;
        }
        MiscSdkConfig miscSdkConfig = (MiscSdkConfig) obj;
        // Compares the fields one by one in declaration order. Each pair matches when both
        // references are identical (both null included) or equals() holds, and the list compares
        // element by element through List.equals.
        if ((this.stopSignificantLocationUpdates != miscSdkConfig.stopSignificantLocationUpdates && (this.stopSignificantLocationUpdates == null || !this.stopSignificantLocationUpdates.equals(miscSdkConfig.stopSignificantLocationUpdates))) || ((this.clientLogLevel != miscSdkConfig.clientLogLevel && (this.clientLogLevel == null || !this.clientLogLevel.equals(miscSdkConfig.clientLogLevel))) || ((this.additionalDataTypes != miscSdkConfig.additionalDataTypes && (this.additionalDataTypes == null || !this.additionalDataTypes.equals(miscSdkConfig.additionalDataTypes))) || ((this.collectMotionDataOnIpad != miscSdkConfig.collectMotionDataOnIpad && (this.collectMotionDataOnIpad == null || !this.collectMotionDataOnIpad.equals(miscSdkConfig.collectMotionDataOnIpad))) || ((this.enableWakeLockOnAndroid != miscSdkConfig.enableWakeLockOnAndroid && (this.enableWakeLockOnAndroid == null || !this.enableWakeLockOnAndroid.equals(miscSdkConfig.enableWakeLockOnAndroid))) || ((this.computePgrDistance != miscSdkConfig.computePgrDistance && (this.computePgrDistance == null || !this.computePgrDistance.equals(miscSdkConfig.computePgrDistance))) || ((this.enableHighFreqGpsAndroid != miscSdkConfig.enableHighFreqGpsAndroid && (this.enableHighFreqGpsAndroid == null || !this.enableHighFreqGpsAndroid.equals(miscSdkConfig.enableHighFreqGpsAndroid))) || ((this.computeMountFraction != miscSdkConfig.computeMountFraction && (this.computeMountFraction == null || !this.computeMountFraction.equals(miscSdkConfig.computeMountFraction))) || (this.deviceBasedSdkConfig != miscSdkConfig.deviceBasedSdkConfig && (this.deviceBasedSdkConfig == null || !this.deviceBasedSdkConfig.equals(miscSdkConfig.deviceBasedSdkConfig))))))))))) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Folds the nine field hashes in declaration order. It starts at 16777619, and for each
        // field XORs in its hash (0 for null) then multiplies by -2128831035 with int wraparound.
        // Example: with every field null, the result is 16777619 multiplied by -2128831035 nine
        // times, truncated to 32 bits at each step.
        return (((((((((((((((((16777619 ^ (this.stopSignificantLocationUpdates == null ? 0 : this.stopSignificantLocationUpdates.hashCode())) * -2128831035) ^ (this.clientLogLevel == null ? 0 : this.clientLogLevel.hashCode())) * -2128831035) ^ (this.additionalDataTypes == null ? 0 : this.additionalDataTypes.hashCode())) * -2128831035) ^ (this.collectMotionDataOnIpad == null ? 0 : this.collectMotionDataOnIpad.hashCode())) * -2128831035) ^ (this.enableWakeLockOnAndroid == null ? 0 : this.enableWakeLockOnAndroid.hashCode())) * -2128831035) ^ (this.computePgrDistance == null ? 0 : this.computePgrDistance.hashCode())) * -2128831035) ^ (this.enableHighFreqGpsAndroid == null ? 0 : this.enableHighFreqGpsAndroid.hashCode())) * -2128831035) ^ (this.computeMountFraction == null ? 0 : this.computeMountFraction.hashCode())) * -2128831035) ^ (this.deviceBasedSdkConfig == null ? 0 : this.deviceBasedSdkConfig.hashCode())) * -2128831035;
    }

    @Override
    public String toString() {
        // Labels use the wire names, which differ from some Java names:
        // stopSignificantLocationUpdates prints as stop_significant_location_updates_on_teardown,
        // and additionalDataTypes as additional_data_types_to_generate.
        return SdkUtil.newStringBuilder("MiscSdkConfig{stop_significant_location_updates_on_teardown=").append(this.stopSignificantLocationUpdates).append(", client_log_level=").append(this.clientLogLevel).append(", additional_data_types_to_generate=").append(this.additionalDataTypes).append(", collect_motion_data_on_ipad=").append(this.collectMotionDataOnIpad).append(", enable_wake_lock_on_android=").append(this.enableWakeLockOnAndroid).append(", compute_pgr_distance=").append(this.computePgrDistance).append(", enable_high_freq_gps_android=").append(this.enableHighFreqGpsAndroid).append(", compute_mount_fraction=").append(this.computeMountFraction).append(", device_based_sdk_config=").append(this.deviceBasedSdkConfig).append("}").toString();
    }

    /**
     * Mutable staging object filled by read() or by other callers; its values become the config's
     * fields in the constructor.
     */
    public static final class Builder {
        /**
         * Defaults used when a field is absent or has the wrong type: two flags true, four flags
         * false, log level Info, and the list and the nested config null.
         */
        public Boolean stopSignificantLocationUpdates = true;
        public LogLevel clientLogLevel = LogLevel.Info;
        public List<DataTypeStruct> additionalDataTypes;
        public Boolean collectMotionDataOnIpad = true;
        public Boolean enableWakeLockOnAndroid = false;
        public Boolean computePgrDistance = false;
        public Boolean enableHighFreqGpsAndroid = false;
        public Boolean computeMountFraction = false;
        public DeviceBasedSdkConfig deviceBasedSdkConfig;
    }

    public static final class MiscSdkConfigAdapter implements StructCodec<MiscSdkConfig, Builder> {
        public MiscSdkConfigAdapter() {
        }

        /**
         * Loops header by header until the stop type id 0. Each known id is accepted only with its
         * expected Thrift type (2 bool, 8 i32, 15 list, 12 struct). Anything else is skipped,
         * which keeps the reader aligned and leaves the builder default.
         */
        public MiscSdkConfig read(Protocol frameReader) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
            Builder builder = new Builder();
            frameReader.readStructBegin();
            while (true) {
                FieldMetadata fieldHeader = frameReader.readFieldBegin();
                if (fieldHeader.typeId != (byte) 0) {
                    switch (fieldHeader.fieldId) {
                        case (short) 1:
                            if (fieldHeader.typeId != (byte) 2) {
                                ProtocolUtil.skip(frameReader, fieldHeader.typeId);
                                break;
                            } else {
                                builder.stopSignificantLocationUpdates = Boolean.valueOf(frameReader.readBool());
                                break;
                            }
                        case (short) 2:
                            if (fieldHeader.typeId != (byte) 8) {
                                ProtocolUtil.skip(frameReader, fieldHeader.typeId);
                                break;
                            } else {
                                // The i32 is mapped through LogLevel.fromCode, while write() sends
                                // clientLogLevel.code; the two must stay inverse for a value to
                                // round-trip.
                                builder.clientLogLevel = LogLevel.fromCode(frameReader.readI32());
                                break;
                            }
                        case (short) 3:
                            if (fieldHeader.typeId != (byte) 15) {
                                ProtocolUtil.skip(frameReader, fieldHeader.typeId);
                                break;
                            }
                            // The list header gives the element count. The ArrayList is sized to
                            // it, and exactly that many DataTypeStruct values are read, each
                            // consuming its own nested struct. A zero count decodes to an empty,
                            // non-null list.
                            ListMetadata frameData = frameReader.readListBegin();
                            List<DataTypeStruct> toReturn = new ArrayList<>(frameData.size);
                            for (int i = 0; i < frameData.size; i++) {
                                toReturn.add(DataTypeStruct.ADAPTER.read(frameReader));
                            }
                            frameReader.readListEnd();
                            builder.additionalDataTypes = toReturn;
                            break;
                        case (short) 4:
                            if (fieldHeader.typeId != (byte) 2) {
                                ProtocolUtil.skip(frameReader, fieldHeader.typeId);
                                break;
                            } else {
                                builder.collectMotionDataOnIpad = Boolean.valueOf(frameReader.readBool());
                                break;
                            }
                        case (short) 5:
                            if (fieldHeader.typeId != (byte) 2) {
                                ProtocolUtil.skip(frameReader, fieldHeader.typeId);
                                break;
                            } else {
                                builder.enableWakeLockOnAndroid = Boolean.valueOf(frameReader.readBool());
                                break;
                            }
                        case (short) 6:
                            if (fieldHeader.typeId != (byte) 2) {
                                ProtocolUtil.skip(frameReader, fieldHeader.typeId);
                                break;
                            } else {
                                builder.computePgrDistance = Boolean.valueOf(frameReader.readBool());
                                break;
                            }
                        case (short) 7:
                            if (fieldHeader.typeId != (byte) 2) {
                                ProtocolUtil.skip(frameReader, fieldHeader.typeId);
                                break;
                            } else {
                                builder.enableHighFreqGpsAndroid = Boolean.valueOf(frameReader.readBool());
                                break;
                            }
                        case (short) 8:
                            if (fieldHeader.typeId != (byte) 2) {
                                ProtocolUtil.skip(frameReader, fieldHeader.typeId);
                                break;
                            } else {
                                builder.computeMountFraction = Boolean.valueOf(frameReader.readBool());
                                break;
                            }
                        case (short) 9:
                            if (fieldHeader.typeId != (byte) 12) {
                                ProtocolUtil.skip(frameReader, fieldHeader.typeId);
                                break;
                            } else {
                                // The nested adapter reads up to the nested struct's own stop
                                // marker before this loop reads the field end.
                                builder.deviceBasedSdkConfig = (DeviceBasedSdkConfig) DeviceBasedSdkConfig.ADAPTER.read(frameReader);
                                break;
                            }
                        default:
                            ProtocolUtil.skip(frameReader, fieldHeader.typeId);
                            break;
                    }
                    // Closes every field, handled or skipped, before the next header is read.
                    frameReader.readFieldEnd();
                } else {
                    frameReader.readStructEnd();
                    // Built once the stop marker is seen; any field never read keeps its Builder
                    // default.
                    return new MiscSdkConfig(builder);
                }
            }
        }

        /**
         * Writes non-null fields in id order, with the ids and type ids that read() expects. Null
         * fields are left out entirely, so a reader gets the Builder default for them rather than
         * null.
         */
        public void write(Protocol frameReader, MiscSdkConfig miscSdkConfig) throws IOException {
            frameReader.writeStructBegin("MiscSdkConfig");
            if (miscSdkConfig.stopSignificantLocationUpdates != null) {
                frameReader.writeFieldBegin("stop_significant_location_updates_on_teardown", 1, (byte) 2);
                SdkUtil.writeBooleanFlag(miscSdkConfig.stopSignificantLocationUpdates, frameReader);
            }
            if (miscSdkConfig.clientLogLevel != null) {
                frameReader.writeFieldBegin("client_log_level", 2, (byte) 8);
                // Writes the enum's numeric code, which read() maps back with LogLevel.fromCode.
                frameReader.writeI32(miscSdkConfig.clientLogLevel.code);
                frameReader.writeFieldEnd();
            }
            if (miscSdkConfig.additionalDataTypes != null) {
                frameReader.writeFieldBegin("additional_data_types_to_generate", 3, (byte) 15);
                // Element type 12 marks struct elements. The count comes from the current list
                // size, and each element is then written by DataTypeStruct.ADAPTER.
                frameReader.writeListBegin((byte) 12, miscSdkConfig.additionalDataTypes.size());
                for (DataTypeStruct dataTypeStruct : miscSdkConfig.additionalDataTypes) {
                    DataTypeStruct.ADAPTER.write(frameReader, dataTypeStruct);
                }
                frameReader.writeListEnd();
                frameReader.writeFieldEnd();
            }
            if (miscSdkConfig.collectMotionDataOnIpad != null) {
                frameReader.writeFieldBegin("collect_motion_data_on_ipad", 4, (byte) 2);
                SdkUtil.writeBooleanFlag(miscSdkConfig.collectMotionDataOnIpad, frameReader);
            }
            if (miscSdkConfig.enableWakeLockOnAndroid != null) {
                frameReader.writeFieldBegin("enable_wake_lock_on_android", 5, (byte) 2);
                SdkUtil.writeBooleanFlag(miscSdkConfig.enableWakeLockOnAndroid, frameReader);
            }
            if (miscSdkConfig.computePgrDistance != null) {
                frameReader.writeFieldBegin("compute_pgr_distance", 6, (byte) 2);
                SdkUtil.writeBooleanFlag(miscSdkConfig.computePgrDistance, frameReader);
            }
            if (miscSdkConfig.enableHighFreqGpsAndroid != null) {
                frameReader.writeFieldBegin("enable_high_freq_gps_android", 7, (byte) 2);
                SdkUtil.writeBooleanFlag(miscSdkConfig.enableHighFreqGpsAndroid, frameReader);
            }
            if (miscSdkConfig.computeMountFraction != null) {
                frameReader.writeFieldBegin("compute_mount_fraction", 8, (byte) 2);
                SdkUtil.writeBooleanFlag(miscSdkConfig.computeMountFraction, frameReader);
            }
            if (miscSdkConfig.deviceBasedSdkConfig != null) {
                frameReader.writeFieldBegin("device_based_sdk_config", 9, (byte) 12);
                DeviceBasedSdkConfig.ADAPTER.write(frameReader, miscSdkConfig.deviceBasedSdkConfig);
                frameReader.writeFieldEnd();
            }
            // The stop marker ends the loop in read(); without it, the reader would take the
            // following bytes as another field header.
            frameReader.writeFieldStop();
            frameReader.writeStructEnd();
        }
    }
}
