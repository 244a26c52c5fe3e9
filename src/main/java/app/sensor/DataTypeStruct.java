package app.sensor;

import com.gallevo.sdk.detection.DataType;

import app.codec.StructCodec;
import app.common.util.FieldSkipper;
import app.protocol.FieldHeader;
import app.protocol.FrameReader;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class DataTypeStruct {
    public static final StructCodec<DataTypeStruct, Builder> ADAPTER = new DataTypeStructAdapter();
    public final DataType dataType;

    public static final class DataTypeStructAdapter implements StructCodec<DataTypeStruct, Builder> {
        @Override
        public void write(FrameReader out, Object value) {
            DataTypeStruct struct = (DataTypeStruct) value;
            out.writeName("ZDRDataTypeStruct");

            if (struct.dataType != null) {
                out.writeStringEntry("dataType", 1, (byte) 8);
                out.writeInt(struct.dataType.value);
                out.startStream();
            }

            out.endStream();
            out.ackPing();
        }

        @Override
        public Object read(FrameReader in) throws EOFException, UnsupportedEncodingException, ProtocolException {
            Builder builder = new Builder();

            in.readLabel();
            FieldHeader fieldHeader;
            while (true) {
                fieldHeader = in.readMetadata();
                if (fieldHeader.typeId == 0) {
                    break;
                }

                switch (fieldHeader.fieldId) {
                    case 1:
                        if (fieldHeader.typeId == 8) {
                            builder.dataType = DataType.fromValue(in.readInt());
                        } else {
                            FieldSkipper.skip(in, fieldHeader.typeId);
                        }

                        break;
                    default:
                        FieldSkipper.skip(in, fieldHeader.typeId);
                }

                in.endFrame();
            }

            in.skipPadding();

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
        return (this.dataType == that.dataType || (this.dataType != null && this.dataType.equals(that.dataType)));
    }

    @Override
    public int hashCode() {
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
        public DataType dataType;
    }
}
