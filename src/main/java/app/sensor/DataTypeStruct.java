/*
 * Wraps one optional DataType in a Thrift struct and serializes it through the ADAPTER codec. The
 * enum travels as its integer value in field 1 with Thrift type 8, i32; read maps that integer
 * back through DataType.fromValue, and a missing field leaves dataType null because the Builder
 * has no default.
 */
package app.sensor;

import java.io.IOException;

import com.gallevo.sdk.detection.DataType;

import app.codec.StructCodec;
import com.microsoft.thrifty.util.ProtocolUtil;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.Protocol;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class DataTypeStruct {
    public static final StructCodec<DataTypeStruct, Builder> ADAPTER = new DataTypeStructAdapter();
    public final DataType dataType;

    public static final class DataTypeStructAdapter implements StructCodec<DataTypeStruct, Builder> {
        @Override
        public void write(Protocol out, DataTypeStruct value) throws IOException {
            DataTypeStruct struct = (DataTypeStruct) value;
            out.writeStructBegin("ZDRDataTypeStruct");

            // A null dataType writes no field, so read yields null again.
            if (struct.dataType != null) {
                out.writeFieldBegin("dataType", 1, (byte) 8);
                // Writes the enum's numeric value, not its name.
                out.writeI32(struct.dataType.value);
                out.writeFieldEnd();
            }

            out.writeFieldStop();
            out.writeStructEnd();
        }

        @Override
        public DataTypeStruct read(Protocol in) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
            Builder builder = new Builder();

            in.readStructBegin();
            FieldMetadata fieldHeader;
            while (true) {
                fieldHeader = in.readFieldBegin();
                // Stop field: the loop ends here and readStructEnd follows.
                if (fieldHeader.typeId == 0) {
                    break;
                }

                switch (fieldHeader.fieldId) {
                    case 1:
                        // A wrong type for field 1 is skipped, and unknown ids go to the default
                        // skip, leaving dataType null.
                        if (fieldHeader.typeId == 8) {
                            builder.dataType = DataType.fromValue(in.readI32());
                        } else {
                            ProtocolUtil.skip(in, fieldHeader.typeId);
                        }

                        break;
                    default:
                        ProtocolUtil.skip(in, fieldHeader.typeId);
                }

                in.readFieldEnd();
            }

            in.readStructEnd();

            return new DataTypeStruct(builder);
        }
    }

    public DataTypeStruct(Builder builder) {
        this.dataType = builder.dataType;
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if (other == null) {
            return false;
        }

        if (!(other instanceof DataTypeStruct)) {
            return false;
        }

        DataTypeStruct that = (DataTypeStruct) other;
        // Same reference, both null included, or equal by equals.
        return (this.dataType == that.dataType || (this.dataType != null && this.dataType.equals(that.dataType)));
    }

    @Override
    public int hashCode() {
        // XORs the field's hash into a fixed seed and multiplies by a fixed constant; null
        // contributes 0.
        int hash = 16777619;
        hash ^= (this.dataType == null) ? 0 : this.dataType.hashCode();
        hash *= -2128831035;
        return hash;
    }

    @Override
    public String toString() {
        return "ZDRDataTypeStruct{" + "dataType=" + this.dataType + "}";
    }

    public static final class Builder {
        /**
         * No default, so an absent field stays null.
         */
        public DataType dataType;
    }
}
