/*
 * Holds one immutable record of typed sensor data with four required fields (version id, data
 * type, driver id, binary payload) and five optional ones, and serializes it as a Thrift-style
 * struct named Data. Callers fill a DataRecordBuilder, whose build() rejects any missing required
 * field before handing itself to the constructor, then pass the finished record with a Protocol to
 * ADAPTER.write. equals, hashCode and toString cover all nine fields, and they compare and hash
 * the optional ones so that null is allowed.
 */
package app.sensor;

import java.io.IOException;

import okio.ByteString;

import com.microsoft.thrifty.protocol.Protocol;
import app.codec.StructCodec;

import com.gallevo.sdk.detection.ClientType;
import com.gallevo.sdk.detection.DataType;

public final class DataRecord {

    /**
     * Shared codec instance; the adapter class declares no fields, so one instance can serve every
     * call.
     */
    public static final StructCodec<DataRecord, DataRecordBuilder> ADAPTER = new DataRecordAdapter();

    public final Short versionId;
    public final DataType dataType;
    public final String driverId;
    public final ByteString payload;
    public final Short dataVersionId;
    public final ClientType clientType;
    public final String applicationId;
    public final String userId;
    public final Double payloadSensedFrequency;

    /**
     * Copies every builder field as-is without checks, so required fields are guaranteed non-null
     * only when the builder came through build(); the record keeps no reference to the builder
     * itself.
     */
    public DataRecord(DataRecordBuilder builder) {
        this.versionId = builder.versionId;
        this.dataType = builder.dataType;
        this.driverId = builder.driverId;
        this.payload = builder.payload;
        this.dataVersionId = builder.dataVersionId;
        this.clientType = builder.clientType;
        this.applicationId = builder.applicationId;
        this.userId = builder.userId;
        this.payloadSensedFrequency = builder.payloadSensedFrequency;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        if (!(o instanceof DataRecord)) return false;

        DataRecord other = (DataRecord) o;
        // Required fields are compared by calling equals directly, relying on build() having made
        // them non-null; optional fields treat two nulls as equal and a null against a value as
        // unequal.
        return (this.versionId == other.versionId || this.versionId.equals(other.versionId))
                && (this.dataType == other.dataType || this.dataType.equals(other.dataType))
                && (this.driverId == other.driverId || this.driverId.equals(other.driverId))
                && (this.payload == other.payload || this.payload.equals(other.payload))
                && (this.dataVersionId == other.dataVersionId || (this.dataVersionId != null && this.dataVersionId.equals(other.dataVersionId)))
                && (this.clientType == other.clientType || (this.clientType != null && this.clientType.equals(other.clientType)))
                && (this.applicationId == other.applicationId || (this.applicationId != null && this.applicationId.equals(other.applicationId)))
                && (this.userId == other.userId || (this.userId != null && this.userId.equals(other.userId)))
                && (this.payloadSensedFrequency == other.payloadSensedFrequency || (this.payloadSensedFrequency != null && this.payloadSensedFrequency.equals(other.payloadSensedFrequency)));
    }

    @Override public int hashCode() {
        // For each field in turn, XORs the field's hash into the accumulator and then multiplies,
        // so the result depends on field order; a null optional field contributes 0 before its
        // multiply.
        int hashCode = 16777619;
        hashCode ^= this.versionId.hashCode();
        hashCode *= -2128831035;
        hashCode ^= this.dataType.hashCode();
        hashCode *= -2128831035;
        hashCode ^= this.driverId.hashCode();
        hashCode *= -2128831035;
        hashCode ^= this.payload.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.dataVersionId == null) ? 0 : this.dataVersionId.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.clientType == null) ? 0 : this.clientType.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.applicationId == null) ? 0 : this.applicationId.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.userId == null) ? 0 : this.userId.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.payloadSensedFrequency == null) ? 0 : this.payloadSensedFrequency.hashCode();
        hashCode *= -2128831035;
        return hashCode;
    }

    @Override public String toString() {
        // The label reads Data, matching the struct name the adapter writes, and the payload is
        // printed through ByteString's own toString.
        return "Data{"
                + "versionId=" + this.versionId
                + ", dataType=" + this.dataType
                + ", driverId=" + this.driverId
                + ", payload=" + this.payload
                + ", dataVersionId=" + this.dataVersionId
                + ", clientType=" + this.clientType
                + ", applicationId=" + this.applicationId
                + ", userId=" + this.userId
                + ", payloadSensedFrequency=" + this.payloadSensedFrequency
                + "}";
    }

    /**
     * Mutable staging area whose public fields may be set directly or through the null-rejecting
     * setters; the optional fields have no setters and start as null.
     */
    public static final class DataRecordBuilder {
        public Short versionId;
        public DataType dataType;
        public String driverId;
        public ByteString payload;
        public Short dataVersionId;
        public ClientType clientType;
        public String applicationId;
        public String userId;
        public Double payloadSensedFrequency;

        /**
         * Checks the required fields in declaration order and throws on the first null one, so a
         * builder missing both versionId and payload reports only versionId.
         */
        public DataRecord build() {
            if (this.versionId == null) throw new IllegalStateException("Required field 'versionId' is missing");
            if (this.dataType == null) throw new IllegalStateException("Required field 'dataType' is missing");
            if (this.driverId == null) throw new IllegalStateException("Required field 'driverId' is missing");
            if (this.payload == null) throw new IllegalStateException("Required field 'payload' is missing");
            return new DataRecord(this);
        }

        /** Required field; cannot be null. */
        public DataRecordBuilder dataType(DataType dataType) {
            if (dataType == null) throw new NullPointerException("Required field 'dataType' cannot be null");
            this.dataType = dataType;
            return this;
        }

        /** Required field; cannot be null. */
        public DataRecordBuilder driverId(String driverId) {
            if (driverId == null) throw new NullPointerException("Required field 'driverId' cannot be null");
            this.driverId = driverId;
            return this;
        }

        /** Required field; cannot be null. */
        public DataRecordBuilder payload(ByteString payload) {
            if (payload == null) throw new NullPointerException("Required field 'payload' cannot be null");
            this.payload = payload;
            return this;
        }

        /** Required field; cannot be null. */
        public DataRecordBuilder versionId(Short versionId) {
            if (versionId == null) throw new NullPointerException("Required field 'versionId' cannot be null");
            this.versionId = versionId;
            return this;
        }

    }

    /**
     * Encodes a DataRecord field by field using Thrift wire type codes: 6 is i16, 8 is i32, 11 is
     * string or binary, 4 is double.
     */
    public static final class DataRecordAdapter implements StructCodec<DataRecord, DataRecordBuilder> {

        public void write(Protocol structWriter, DataRecord o) throws IOException {
            DataRecord value = (DataRecord) o;
            structWriter.writeStructBegin("Data");

            // Fields 1 to 4 are written unconditionally; the data type enum goes out as its
            // numeric value.
            structWriter.writeFieldBegin("versionId", 1, (byte) 6);
            structWriter.writeI16(value.versionId.shortValue());
            structWriter.writeFieldEnd();

            structWriter.writeFieldBegin("dataType", 2, (byte) 8);
            structWriter.writeI32(value.dataType.value);
            structWriter.writeFieldEnd();

            structWriter.writeFieldBegin("driverId", 3, (byte) 11);
            structWriter.writeString(value.driverId);
            structWriter.writeFieldEnd();

            structWriter.writeFieldBegin("payload", 4, (byte) 11);
            structWriter.writeBinary(value.payload);
            structWriter.writeFieldEnd();

            // Optional fields 5 to 9 are left out entirely when null, so a reader sees them as
            // absent rather than as some default value.
            if (value.dataVersionId != null) {
                structWriter.writeFieldBegin("dataVersionId", 5, (byte) 6);
                structWriter.writeI16(value.dataVersionId.shortValue());
                structWriter.writeFieldEnd();
            }

            if (value.clientType != null) {
                structWriter.writeFieldBegin("clientType", 6, (byte) 8);
                structWriter.writeI32(value.clientType.value);
                structWriter.writeFieldEnd();
            }

            if (value.applicationId != null) {
                structWriter.writeFieldBegin("applicationId", 7, (byte) 11);
                structWriter.writeString(value.applicationId);
                structWriter.writeFieldEnd();
            }

            if (value.userId != null) {
                structWriter.writeFieldBegin("userId", 8, (byte) 11);
                structWriter.writeString(value.userId);
                structWriter.writeFieldEnd();
            }

            if (value.payloadSensedFrequency != null) {
                structWriter.writeFieldBegin("payloadSensedFrequency", 9, (byte) 4);
                structWriter.writeDouble(value.payloadSensedFrequency.doubleValue());
                structWriter.writeFieldEnd();
            }

            // The stop marker ends the field list; a reader loops until it sees it, so it must
            // follow the last field and precede writeStructEnd.
            structWriter.writeFieldStop();
            structWriter.writeStructEnd();
        }
    }
}
