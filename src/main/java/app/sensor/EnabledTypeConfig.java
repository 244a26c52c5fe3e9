/*
 * Immutable upload settings for one DataType, with a Thrift-style codec that writes and reads them
 * as a struct named DataTypeUploadConfig. Values are built through the mutable builder, which the
 * reader fills field by field before passing it to the constructor. The writer leaves out null
 * fields and emits field ids 4, 1, 2, 3 in that order. The reader accepts fields in any order and
 * skips unknown ids and mismatched types. Because the builder defaults each flag to false, a flag
 * missing from the input reads back as false, not null.
 */
package app.sensor;

import java.io.IOException;

import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.util.ProtocolUtil;
import app.codec.StructCodec;

import app.util.SdkUtils;
import com.gallevo.sdk.detection.DataType;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class EnabledTypeConfig {
    /**
     * Shared codec instance; the adapter has no fields, so one instance serves every read and
     * write.
     */
    public static final StructCodec<EnabledTypeConfig, DataTypeUploadConfigBuilder> ADAPTER = new DataTypeUploadConfigAdapter();

    /**
     * May be null; the writer then leaves out field 4, and the reader leaves it null when field 4
     * is missing.
     */
    public final DataType dataType;

    /**
     * Each flag is a nullable Boolean, and a null flag is not written at all.
     */
    public final Boolean only_on_wifi;

    public final Boolean only_when_charging;

    public final Boolean only_on_debug_upload;

    /**
     * Copies the builder's four values as they are, with no checks; assigning builder fields
     * afterwards does not change this instance.
     */
    public EnabledTypeConfig(DataTypeUploadConfigBuilder builder) {
        this.dataType = builder.dataType;
        this.only_on_wifi = builder.onlyOnWifi;
        this.only_when_charging = builder.onlyWhenCharging;
        this.only_on_debug_upload = builder.onlyOnDebugUpload;
    }

    @Override
    public boolean equals(Object o) {
        // All four fields are compared null-safely, by reference or by equals. z stays true unless
        // only_on_debug_upload differs, so the result is true exactly when every field matches.
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof EnabledTypeConfig)) {
            return false;
        }
        EnabledTypeConfig that = (EnabledTypeConfig) o;
        if ((this.dataType == that.dataType || (this.dataType != null && this.dataType.equals(that.dataType))) && ((this.only_on_wifi == that.only_on_wifi || (this.only_on_wifi != null && this.only_on_wifi.equals(that.only_on_wifi))) && (this.only_when_charging == that.only_when_charging || (this.only_when_charging != null && this.only_when_charging.equals(that.only_when_charging))))) {
            if (this.only_on_debug_upload != that.only_on_debug_upload) {
                if (this.only_on_debug_upload == null || !this.only_on_debug_upload.equals(that.only_on_debug_upload)) {
                    z = false;
                } else {
                    return z;
                }
            }
            return z;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field's hash, or 0 for null, is XORed into the running value, which is then
        // multiplied by the same constant. The order is dataType, wifi, charging, debug upload,
        // and equal objects hash equally.
        return (((((((16777619 ^ (this.dataType == null ? 0 : this.dataType.hashCode())) * -2128831035) ^ (this.only_on_wifi == null ? 0 : this.only_on_wifi.hashCode())) * -2128831035) ^ (this.only_when_charging == null ? 0 : this.only_when_charging.hashCode())) * -2128831035) ^ (this.only_on_debug_upload == null ? 0 : this.only_on_debug_upload.hashCode())) * -2128831035;
    }

    @Override
    public String toString() {
        // The printed label is the wire struct name, not the class name.
        return new StringBuilder("DataTypeUploadConfig").append('{').append("dataType").append('=').append(this.dataType).append(", ").append("only_on_wifi").append('=').append(this.only_on_wifi).append(", ").append("only_when_charging").append('=').append(this.only_when_charging).append(", ").append("only_on_debug_upload").append('=').append(this.only_on_debug_upload).append('}').toString();
    }

    public static final class DataTypeUploadConfigAdapter implements StructCodec<EnabledTypeConfig, DataTypeUploadConfigBuilder> {

        public void write(Protocol prot, EnabledTypeConfig value) throws IOException {
            EnabledTypeConfig replacements = (EnabledTypeConfig) value;
            prot.writeStructBegin("DataTypeUploadConfig");
            if (replacements.dataType != null) {
                // Thrift type id 8 is i32, so the DataType goes out as its value field under id 4.
                prot.writeFieldBegin("dataType", 4, (byte) 8);
                prot.writeI32(replacements.dataType.value);
                prot.writeFieldEnd();
            }
            if (replacements.only_on_wifi != null) {
                // Type id 2 is bool; each flag is written under its own id only when it is
                // non-null.
                prot.writeFieldBegin("only_on_wifi", 1, (byte) 2);
                SdkUtils.writeBooleanFlag(replacements.only_on_wifi, prot);
            }
            if (replacements.only_when_charging != null) {
                prot.writeFieldBegin("only_when_charging", 2, (byte) 2);
                SdkUtils.writeBooleanFlag(replacements.only_when_charging, prot);
            }
            if (replacements.only_on_debug_upload != null) {
                prot.writeFieldBegin("only_on_debug_upload", 3, (byte) 2);
                SdkUtils.writeBooleanFlag(replacements.only_on_debug_upload, prot);
            }
            // The stop marker ends the struct, and read relies on it to leave its loop.
            prot.writeFieldStop();
            prot.writeStructEnd();
        }

        public EnabledTypeConfig read(Protocol prot) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
            DataTypeUploadConfigBuilder builder = new DataTypeUploadConfigBuilder();
            prot.readStructBegin();
            while (true) {
                // Fields are read until a stop marker (type id 0), and the result is then built
                // from whatever was collected.
                FieldMetadata f = prot.readFieldBegin();
                switch (f.typeId) {
                    case (byte) 0:
                        prot.readStructEnd();
                        return new EnabledTypeConfig(builder);
                    default:
                        // A known id with an unexpected type is skipped rather than rejected, so
                        // the builder keeps its default for that field. A repeated id overwrites
                        // the earlier value.
                        switch (f.fieldId) {
                            case (short) 1:
                                if (f.typeId == (byte) 2) {
                                    builder.onlyOnWifi = prot.readBool();
                                    break;
                                }
                                ProtocolUtil.skip(prot, f.typeId);
                                break;
                            case (short) 2:
                                if (f.typeId == (byte) 2) {
                                    builder.onlyWhenCharging = prot.readBool();
                                    break;
                                }
                                ProtocolUtil.skip(prot, f.typeId);
                                break;
                            case (short) 3:
                                if (f.typeId == (byte) 2) {
                                    builder.onlyOnDebugUpload = prot.readBool();
                                    break;
                                }
                                ProtocolUtil.skip(prot, f.typeId);
                                break;
                            case (short) 4:
                                if (f.typeId == (byte) 8) {
                                    // The raw i32 is mapped through DataType.fromValue, and its
                                    // result is stored as is.
                                    builder.dataType = DataType.fromValue(prot.readI32());
                                    break;
                                }
                                ProtocolUtil.skip(prot, f.typeId);
                                break;
                            default:
                                ProtocolUtil.skip(prot, f.typeId);
                                break;
                        }
                        // readFieldEnd runs after every non-stop field, whether that field was
                        // read or skipped.
                        prot.readFieldEnd();
                }
            }
        }
    }

    /**
     * Public mutable holder filled directly by the reader; flags start false, while dataType
     * starts null.
     */
    public static final class DataTypeUploadConfigBuilder {
        public DataType dataType;
        public Boolean onlyOnDebugUpload = false;
        public Boolean onlyOnWifi = false;
        public Boolean onlyWhenCharging = false;

        public DataTypeUploadConfigBuilder() {
        }
    }
}
