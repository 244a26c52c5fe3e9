/*
 * Holds a per-data-type cleanup setting, a data type plus two optional retention limits, as an
 * immutable value built from a mutable Builder. The nested codec in ADAPTER converts it to and
 * from a Thrift protocol. The codec writes only the fields that are non-null, each tagged with its
 * field id and wire type. On read it fills a Builder field by field until the stop marker, then
 * constructs the instance. equals, hashCode and toString all use the same three fields, so a value
 * that round-trips through the codec compares equal to the original.
 */
package app.sensor;

import java.io.IOException;

import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.util.ProtocolUtil;
import app.codec.StructCodec;

import app.util.SdkUtil;
import com.gallevo.sdk.detection.DataType;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class CustomDataType  {
    /**
     * Shared codec instance used to write and read values of this type.
     */
    public static final StructCodec<CustomDataType, CustomDataType.Builder> ADAPTER = new DataCleanupConfigAdapter();
    public final DataType dataType;
    public final Short maxNonTripRetentionDays;
    public final Short maxTripDataRetentionHours;

    public static final class DataCleanupConfigAdapter implements StructCodec<CustomDataType, Builder> {

        public void write(Protocol protocol, CustomDataType struct) throws IOException {
            CustomDataType entity = (CustomDataType)struct;
            protocol.writeStructBegin("DataTypeCleanupConfig");
            if(entity.dataType != null) {
                // Field id 1 with wire type 8, the code for a 32-bit integer that matches
                // writeI32; the enum is sent as its numeric value.
                protocol.writeFieldBegin("data_type", 1, (byte)8);
                protocol.writeI32(entity.dataType.value);
                protocol.writeFieldEnd();
            }

            if(entity.maxNonTripRetentionDays != null) {
                // Fields 2 and 3 use wire type 6, the code for a 16-bit integer that matches
                // writeI16.
                protocol.writeFieldBegin("max_non_trip_retention_days", 2, (byte)6);
                protocol.writeI16(entity.maxNonTripRetentionDays.shortValue());
                protocol.writeFieldEnd();
            }

            if(entity.maxTripDataRetentionHours != null) {
                protocol.writeFieldBegin("max_trip_data_retention_hours", 3, (byte)6);
                protocol.writeI16(entity.maxTripDataRetentionHours.shortValue());
                protocol.writeFieldEnd();
            }

            // The stop marker is what read waits for to end its loop, so it must follow the last
            // field.
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }

        public CustomDataType read(Protocol protocol) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
            Builder builder = new Builder();
            protocol.readStructBegin();

            while(true) {
                FieldMetadata field = protocol.readFieldBegin();
                // A field type of 0 marks the end of the struct.
                if(field.typeId == 0) {
                    protocol.readStructEnd();
                    return new CustomDataType(builder);
                }

                switch(field.fieldId) {
                    case 1:
                        // A known field id with an unexpected wire type is skipped rather than
                        // rejected, and the builder field stays null.
                        if(field.typeId != 8) {
                            ProtocolUtil.skip(protocol, field.typeId);
                        } else {
                            builder.dataType = DataType.fromValue(protocol.readI32());
                        }
                        break;
                    case 2:
                        if(field.typeId != 6) {
                            ProtocolUtil.skip(protocol, field.typeId);
                        } else {
                            builder.maxNonTripRetentionDays = Short.valueOf(protocol.readI16());
                        }
                        break;
                    case 3:
                        if(field.typeId != 6) {
                            ProtocolUtil.skip(protocol, field.typeId);
                        } else {
                            builder.maxTripDataRetentionHours = Short.valueOf(protocol.readI16());
                        }
                        break;
                    default:
                        // Unknown field ids are skipped, so data carrying extra fields still
                        // decodes.
                        ProtocolUtil.skip(protocol, field.typeId);
                }

                // Each field, whether read or skipped, is closed before the next readFieldBegin.
                protocol.readFieldEnd();
            }
        }
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(other == null) {
            return false;
        } else if(!(other instanceof CustomDataType)) {
            return false;
        } else {
            CustomDataType that = (CustomDataType)other;
            // A field matches if both sides are the same reference, including both null, or if the
            // left side is non-null and equals the right.
            if((this.dataType != that.dataType) && ((this.dataType == null) || (!this.dataType.equals(that.dataType)))) {
                return false;
            } else if((this.maxNonTripRetentionDays != that.maxNonTripRetentionDays) && ((this.maxNonTripRetentionDays == null) || (!this.maxNonTripRetentionDays.equals(that.maxNonTripRetentionDays)))) {
                return false;
            } else {
                return (this.maxTripDataRetentionHours == that.maxTripDataRetentionHours) || ((this.maxTripDataRetentionHours != null) && (this.maxTripDataRetentionHours.equals(that.maxTripDataRetentionHours)));
            }
        }
    }

    public int hashCode() {
        // Each field's hash, or 0 for null, is xored into the running value, which is multiplied
        // between steps, so the order of fields changes the result.
        int multiplier = -2128831035;
        int hash = 16777619 ^ (this.dataType == null?0:this.dataType.hashCode());
        hash = hash * multiplier ^ (this.maxNonTripRetentionDays == null?0:this.maxNonTripRetentionDays.hashCode());
        hash = hash * multiplier ^ (this.maxTripDataRetentionHours == null?0:this.maxTripDataRetentionHours.hashCode());
        return hash * multiplier;
    }

    public String toString() {
        return SdkUtil.newStringBuilder("DataTypeCleanupConfig{").append("data_type=").append(this.dataType).append(", ").append("max_non_trip_retention_days=").append(this.maxNonTripRetentionDays).append(", ").append("max_trip_data_retention_hours=").append(this.maxTripDataRetentionHours).append("}").toString();
    }

    /**
     * Copies the builder's references; assigning new values to the builder later does not change
     * this instance.
     */
    public CustomDataType(CustomDataType.Builder builder) {
        this.dataType = builder.dataType;
        this.maxNonTripRetentionDays = builder.maxNonTripRetentionDays;
        this.maxTripDataRetentionHours = builder.maxTripDataRetentionHours;
    }

    public static final class Builder {
        public DataType dataType;
        public Short maxNonTripRetentionDays;
        public Short maxTripDataRetentionHours;
    }

}
