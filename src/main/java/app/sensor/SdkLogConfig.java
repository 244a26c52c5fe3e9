/*
 * Thrift struct of logging settings: save and upload levels, two mode fields, retention limits in
 * days and in files, and a directory size cap. SdkLogConfigAdapter writes each non-null field
 * under its own id. It reads by filling an SdkLogConfigBuilder whose defaults remain for any field
 * missing from the input, then copies that builder into a final SdkLogConfig. equals, hashCode and
 * toString each cover all seven fields.
 */
package app.sensor;

import java.io.IOException;

import com.gallevo.sdk.detection.ActivityRecognitionMode;
import com.gallevo.sdk.detection.BackgroundLocationMode;
import com.gallevo.sdk.detection.LogLevel;
import app.codec.StructCodec;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.util.ProtocolUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class SdkLogConfig {
    /**
     * Shared codec; the adapter has no fields of its own, so one instance serves all reads and
     * writes.
     */
    public static final StructCodec<SdkLogConfig, SdkLogConfigBuilder> ADAPTER = new SdkLogConfigAdapter();
    /**
     * Field 5 on the wire; a decoded config without it gets BackgroundLocationMode.Never from the
     * builder.
     */
    public final BackgroundLocationMode chargingStateCheck;
    /**
     * Field 8, written as an i32; the builder default is 5242880.
     */
    public final Integer maxDirectorySize;
    /**
     * Field 6, written as an i16 with builder default 30. Field 7 below is also an i16, with
     * default 1000.
     */
    public final Short maxRetentionDays;
    public final Short maxRetentionFiles;
    public final LogLevel saveLevel;
    public final LogLevel uploadLevel;
    public final ActivityRecognitionMode wifiStateCheck;

    public static final class SdkLogConfigAdapter implements StructCodec<SdkLogConfig, SdkLogConfigBuilder> {
        /**
         * Writes fields in id order 1, 2, 4, 5, 6, 7, 8; id 3 is never written. Enum fields go out
         * as their code in an i32 (type 8), and the two Short fields as i16 (type 6). A null field
         * is left out, so a null defaulted field reads back as its default rather than null: a
         * config with maxRetentionDays null round-trips with 30.
         */
        public void write(Protocol frameReaderWriter, SdkLogConfig obj) throws IOException {
            SdkLogConfig sdkLogConfig = (SdkLogConfig) obj;
            frameReaderWriter.writeStructBegin("SdkLogConfig");
            if (sdkLogConfig.saveLevel != null) {
                frameReaderWriter.writeFieldBegin("save_level", 1, (byte) 8);
                frameReaderWriter.writeI32(sdkLogConfig.saveLevel.code);
                frameReaderWriter.writeFieldEnd();
            }
            if (sdkLogConfig.uploadLevel != null) {
                frameReaderWriter.writeFieldBegin("upload_level", 2, (byte) 8);
                frameReaderWriter.writeI32(sdkLogConfig.uploadLevel.code);
                frameReaderWriter.writeFieldEnd();
            }
            if (sdkLogConfig.wifiStateCheck != null) {
                frameReaderWriter.writeFieldBegin("wifi_state_check", 4, (byte) 8);
                frameReaderWriter.writeI32(sdkLogConfig.wifiStateCheck.code);
                frameReaderWriter.writeFieldEnd();
            }
            if (sdkLogConfig.chargingStateCheck != null) {
                frameReaderWriter.writeFieldBegin("charging_state_check", 5, (byte) 8);
                frameReaderWriter.writeI32(sdkLogConfig.chargingStateCheck.code);
                frameReaderWriter.writeFieldEnd();
            }
            if (sdkLogConfig.maxRetentionDays != null) {
                frameReaderWriter.writeFieldBegin("max_retention_days", 6, (byte) 6);
                frameReaderWriter.writeI16(sdkLogConfig.maxRetentionDays.shortValue());
                frameReaderWriter.writeFieldEnd();
            }
            if (sdkLogConfig.maxRetentionFiles != null) {
                frameReaderWriter.writeFieldBegin("max_retention_files", 7, (byte) 6);
                frameReaderWriter.writeI16(sdkLogConfig.maxRetentionFiles.shortValue());
                frameReaderWriter.writeFieldEnd();
            }
            if (sdkLogConfig.maxDirectorySize != null) {
                frameReaderWriter.writeFieldBegin("max_directory_size", 8, (byte) 8);
                frameReaderWriter.writeI32(sdkLogConfig.maxDirectorySize.intValue());
                frameReaderWriter.writeFieldEnd();
            }
            // The stop marker that ends the reader's loop.
            frameReaderWriter.writeFieldStop();
            frameReaderWriter.writeStructEnd();
        }

        /**
         * Reads field headers until type 0. Each case accepts a field only when its wire type
         * matches what write uses. On a mismatch the value is skipped and the builder keeps its
         * default. A repeated id overwrites the earlier value.
         */
        public SdkLogConfig read(Protocol frameReaderWriter) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
            SdkLogConfigBuilder sdkLogConfigBuilder = new SdkLogConfigBuilder();
            frameReaderWriter.readStructBegin();
            while (true) {
                FieldMetadata readMetadata = frameReaderWriter.readFieldBegin();
                byte b = readMetadata.typeId;
                if (b == 0) {
                    frameReaderWriter.readStructEnd();
                    return new SdkLogConfig(sdkLogConfigBuilder);
                }
                switch (readMetadata.fieldId) {
                    case 1:
                        if (b == 8) {
                            // The level comes from its integer code through LogLevel.fromCode, so
                            // what an unrecognized code yields is decided by that method.
                            sdkLogConfigBuilder.saveLevel = LogLevel.fromCode(frameReaderWriter.readI32());
                            break;
                        }
                        ProtocolUtil.skip(frameReaderWriter, b);
                        break;
                    case 2:
                        if (b == 8) {
                            sdkLogConfigBuilder.uploadLevel = LogLevel.fromCode(frameReaderWriter.readI32());
                            break;
                        }
                        ProtocolUtil.skip(frameReaderWriter, b);
                        break;
                    case 4:
                        if (b == 8) {
                            // Field 4 decodes through ActivityRecognitionMode.fromCode and field 5
                            // through BackgroundLocationMode.fromCode, matching the declared field
                            // types.
                            sdkLogConfigBuilder.wifiStateCheck = ActivityRecognitionMode.fromCode(frameReaderWriter.readI32());
                            break;
                        }
                        ProtocolUtil.skip(frameReaderWriter, b);
                        break;
                    case 5:
                        if (b == 8) {
                            sdkLogConfigBuilder.chargingStateCheck = BackgroundLocationMode.fromCode(frameReaderWriter.readI32());
                            break;
                        }
                        ProtocolUtil.skip(frameReaderWriter, b);
                        break;
                    case 6:
                        if (b == 6) {
                            sdkLogConfigBuilder.maxRetentionDays = Short.valueOf(frameReaderWriter.readI16());
                            break;
                        }
                        ProtocolUtil.skip(frameReaderWriter, b);
                        break;
                    case 7:
                        if (b == 6) {
                            sdkLogConfigBuilder.maxRetentionFiles = Short.valueOf(frameReaderWriter.readI16());
                            break;
                        }
                        ProtocolUtil.skip(frameReaderWriter, b);
                        break;
                    case 8:
                        if (b == 8) {
                            sdkLogConfigBuilder.maxDirectorySize = Integer.valueOf(frameReaderWriter.readI32());
                            break;
                        }
                        ProtocolUtil.skip(frameReaderWriter, b);
                        break;
                    // Unknown ids, including the unused id 3, are skipped so input carrying extra
                    // fields still decodes.
                    default:
                        ProtocolUtil.skip(frameReaderWriter, b);
                        break;
                }
                // Runs after every case, skipped values included, so the protocol is positioned on
                // the next field header.
                frameReaderWriter.readFieldEnd();
            }
        }
    }

    /**
     * All fields are public and mutable. The two log levels have no default and stay null unless
     * the input supplies them, while the other five start with the values below.
     */
    public static final class SdkLogConfigBuilder {
        public BackgroundLocationMode chargingStateCheck = BackgroundLocationMode.Never;
        public Integer maxDirectorySize = Integer.valueOf(5242880);
        public Short maxRetentionDays = Short.valueOf((short) 30);
        public Short maxRetentionFiles = Short.valueOf((short) 1000);
        public LogLevel saveLevel;
        public LogLevel uploadLevel;
        public ActivityRecognitionMode wifiStateCheck = ActivityRecognitionMode.Never;
    }

    /**
     * Plain field copy with no validation. Each field holds an enum or boxed value that cannot
     * change, so later changes to the builder do not affect this instance.
     */
    public SdkLogConfig(SdkLogConfigBuilder sdkLogConfigBuilder) {
        this.saveLevel = sdkLogConfigBuilder.saveLevel;
        this.uploadLevel = sdkLogConfigBuilder.uploadLevel;
        this.wifiStateCheck = sdkLogConfigBuilder.wifiStateCheck;
        this.chargingStateCheck = sdkLogConfigBuilder.chargingStateCheck;
        this.maxRetentionDays = sdkLogConfigBuilder.maxRetentionDays;
        this.maxRetentionFiles = sdkLogConfigBuilder.maxRetentionFiles;
        this.maxDirectorySize = sdkLogConfigBuilder.maxDirectorySize;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof SdkLogConfig)) {
            return false;
        }
        SdkLogConfig sdkLogConfig = (SdkLogConfig) obj;
        // Each field compares null-safely: two nulls match, a null never matches a value, and
        // otherwise equals decides.
        if ((this.saveLevel == sdkLogConfig.saveLevel || (this.saveLevel != null && this.saveLevel.equals(sdkLogConfig.saveLevel))) && ((this.uploadLevel == sdkLogConfig.uploadLevel || (this.uploadLevel != null && this.uploadLevel.equals(sdkLogConfig.uploadLevel))) && ((this.wifiStateCheck == sdkLogConfig.wifiStateCheck || (this.wifiStateCheck != null && this.wifiStateCheck.equals(sdkLogConfig.wifiStateCheck))) && ((this.chargingStateCheck == sdkLogConfig.chargingStateCheck || (this.chargingStateCheck != null && this.chargingStateCheck.equals(sdkLogConfig.chargingStateCheck))) && ((this.maxRetentionDays == sdkLogConfig.maxRetentionDays || (this.maxRetentionDays != null && this.maxRetentionDays.equals(sdkLogConfig.maxRetentionDays))) && ((this.maxRetentionFiles == sdkLogConfig.maxRetentionFiles || (this.maxRetentionFiles != null && this.maxRetentionFiles.equals(sdkLogConfig.maxRetentionFiles))) && (this.maxDirectorySize == sdkLogConfig.maxDirectorySize || (this.maxDirectorySize != null && this.maxDirectorySize.equals(sdkLogConfig.maxDirectorySize))))))))) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int i = 0;
        // Each field's hash, or 0 for null, is XORed in, and the result is multiplied by
        // -2128831035 with int wraparound. The first step also XORs in 16777619 as a seed. Field
        // order matters, so swapping two fields' values usually changes the hash.
        int hashCode = ((this.saveLevel == null ? 0 : this.saveLevel.hashCode()) ^ 16777619) * -2128831035;
        hashCode = (hashCode ^ (this.uploadLevel == null ? 0 : this.uploadLevel.hashCode())) * -2128831035;
        hashCode = (hashCode ^ (this.wifiStateCheck == null ? 0 : this.wifiStateCheck.hashCode())) * -2128831035;
        hashCode = (hashCode ^ (this.chargingStateCheck == null ? 0 : this.chargingStateCheck.hashCode())) * -2128831035;
        hashCode = (hashCode ^ (this.maxRetentionDays == null ? 0 : this.maxRetentionDays.hashCode())) * -2128831035;
        hashCode = (hashCode ^ (this.maxRetentionFiles == null ? 0 : this.maxRetentionFiles.hashCode())) * -2128831035;
        if (this.maxDirectorySize != null) {
            i = this.maxDirectorySize.hashCode();
        }
        return (i ^ hashCode) * -2128831035;
    }

    public String toString() {
        // Prints wire field names in id order, e.g. SdkLogConfig{save_level=null, ...,
        // max_directory_size=5242880}; enum values print through their own toString.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SdkLogConfig");
        stringBuilder.append("{");
        stringBuilder.append("save_level");
        stringBuilder.append("=");
        stringBuilder.append(this.saveLevel);
        stringBuilder.append(", ");
        stringBuilder.append("upload_level");
        stringBuilder.append("=");
        stringBuilder.append(this.uploadLevel);
        stringBuilder.append(", ");
        stringBuilder.append("wifi_state_check");
        stringBuilder.append("=");
        stringBuilder.append(this.wifiStateCheck);
        stringBuilder.append(", ");
        stringBuilder.append("charging_state_check");
        stringBuilder.append("=");
        stringBuilder.append(this.chargingStateCheck);
        stringBuilder.append(", ");
        stringBuilder.append("max_retention_days");
        stringBuilder.append("=");
        stringBuilder.append(this.maxRetentionDays);
        stringBuilder.append(", ");
        stringBuilder.append("max_retention_files");
        stringBuilder.append("=");
        stringBuilder.append(this.maxRetentionFiles);
        stringBuilder.append(", ");
        stringBuilder.append("max_directory_size");
        stringBuilder.append("=");
        stringBuilder.append(this.maxDirectorySize);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
