/*
 * Holds one optional string field, debug_data_type, in a Thrift-style struct that is built from a
 * Builder. ADAPTER reads and writes the struct with a Thrift Protocol. The field's id is 1 and its
 * type is string (type id 11). equals and hashCode both depend only on that field, so they agree.
 */
package app.sensor;

import java.io.IOException;

import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.util.ProtocolUtil;
import app.codec.StructCodec;

import com.gallevo.sdk.utilities.ExceptionMessages;
import app.util.SdkUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class DebugDataTypeUploadConfig {
    /**
     * One shared codec instance, used for both reading and writing.
     */
    public static final StructCodec<DebugDataTypeUploadConfig, Builder> ADAPTER = new DebugDataTypeUploadConfigAdapter();
    public final String debugDataType;

    public DebugDataTypeUploadConfig(Builder builder) {
        this.debugDataType = builder.debugDataType;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof DebugDataTypeUploadConfig)) {
            return false;
        }
        DebugDataTypeUploadConfig debugDataTypeUploadConfig = (DebugDataTypeUploadConfig) obj;
        String thisType = this.debugDataType;
        String otherType = debugDataTypeUploadConfig.debugDataType;
        // The comparison handles null: two configs with null types are equal, and a null type
        // never equals a non-null one.
        return thisType == otherType || (thisType != null && thisType.equals(otherType));
    }

    public int hashCode() {
        String type = this.debugDataType;
        // A null type hashes as 0. The multiplication may overflow, which wraps in Java int
        // arithmetic, and equal strings still give equal hashes.
        return ((type == null ? 0 : type.hashCode()) ^ 16777619) * (-2128831035);
    }

    public String toString() {
        return ExceptionMessages.concat(SdkUtil.newStringBuilder("DebugDataTypeUploadConfig{debug_data_type="), this.debugDataType, "}");
    }

    public static final class Builder {
        public String debugDataType;
    }

    public static final class DebugDataTypeUploadConfigAdapter implements StructCodec<DebugDataTypeUploadConfig, Builder> {
        @Override
        public DebugDataTypeUploadConfig read(Protocol protocol) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
            Builder builder = new Builder();
            protocol.readStructBegin();
            while (true) {
                FieldMetadata field = protocol.readFieldBegin();
                byte typeId = field.typeId;
                if (typeId == 0) {
                    protocol.readStructEnd();
                    return new DebugDataTypeUploadConfig(builder);
                } else if (field.fieldId != 1) {
                    ProtocolUtil.skip(protocol, typeId);
                } else if (typeId == 11) {
                    builder.debugDataType = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, typeId);
                }
                // Every field that is not the stop field is closed here, including skipped ones,
                // before the next field header is read.
                protocol.readFieldEnd();
            }
        }

        @Override
        public void write(Protocol protocol, DebugDataTypeUploadConfig obj) throws IOException {
            DebugDataTypeUploadConfig debugDataTypeUploadConfig = (DebugDataTypeUploadConfig) obj;
            protocol.writeStructBegin("DebugDataTypeUploadConfig");
            // A null type is left out of the output, so reading it back leaves the field null
            // again.
            if (debugDataTypeUploadConfig.debugDataType != null) {
                protocol.writeFieldBegin("debug_data_type", 1, (byte) 11);
                protocol.writeString(debugDataTypeUploadConfig.debugDataType);
                protocol.writeFieldEnd();
            }
            // The stop field is what ends read's loop through its typeId 0 branch.
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }
    }
}
