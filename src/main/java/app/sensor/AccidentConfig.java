/*
 * Immutable two-flag accident settings struct with a Thrift codec in ADAPTER. The adapter writes
 * only the non-null flags as Thrift booleans and reads them back through a Builder whose fields
 * start as true, so a flag absent from the input decodes as true rather than null. The only
 * constructor takes a Builder, and equals, hashCode and toString cover both flags.
 */
package app.sensor;

import java.io.IOException;

import app.codec.StructCodec;
import com.microsoft.thrifty.util.ProtocolUtil;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class AccidentConfig {
    /**
     * Shared codec instance, holding no state, used to serialize and parse this struct.
     */
    public static final StructCodec<AccidentConfig, Builder> ADAPTER = new AccidentConfigAdapter();
    public final Boolean saveNearAccident;
    public final Boolean uploadRawDataOnHighImpulseNearAccident;

    public static final class AccidentConfigAdapter implements StructCodec<AccidentConfig, Builder> {
        @Override
        public void write(Protocol out, AccidentConfig value) throws IOException {
            AccidentConfig struct = (AccidentConfig) value;
            out.writeStructBegin("AccidentConfig");

            // A null flag writes no field at all, so a reader falls back to its Builder default of
            // true.
            if (struct.saveNearAccident != null) {
                // Field id 1 with Thrift type 2, boolean; read matches on the same id and type.
                out.writeFieldBegin("save_near_accident", 1, (byte) 2);
                GallevoUtil.writeBooleanFlag(struct.saveNearAccident, out);
            }

            if (struct.uploadRawDataOnHighImpulseNearAccident != null) {
                out.writeFieldBegin("upload_raw_data_on_high_impulse_near_accident", 2, (byte) 2);
                GallevoUtil.writeBooleanFlag(struct.uploadRawDataOnHighImpulseNearAccident, out);
            }

            // The stop marker ends the field list; read loops until it sees type 0.
            out.writeFieldStop();
            out.writeStructEnd();
        }

        @Override
        public AccidentConfig read(Protocol in) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
            Builder builder = new Builder();

            in.readStructBegin();
            FieldMetadata fieldHeader;
            while (true) {
                // Each pass reads one field header; type 0 is the stop field written by write.
                fieldHeader = in.readFieldBegin();
                if (fieldHeader.typeId == 0) {
                    break;
                }

                switch (fieldHeader.fieldId) {
                    case 1:
                        // A field whose id matches but whose type is unexpected is skipped rather
                        // than read, leaving the default.
                        if (fieldHeader.typeId == 2) {
                            builder.saveNearAccident = in.readBool();
                        } else {
                            ProtocolUtil.skip(in, fieldHeader.typeId);
                        }

                        break;
                    case 2:
                        if (fieldHeader.typeId == 2) {
                            builder.uploadRawDataOnHighImpulseNearAccident = in.readBool();
                        } else {
                            ProtocolUtil.skip(in, fieldHeader.typeId);
                        }

                        break;
                    // Unknown field ids are skipped, so input from a struct with extra fields
                    // still decodes.
                    default:
                        ProtocolUtil.skip(in, fieldHeader.typeId);
                }

                in.readFieldEnd();
            }

            in.readStructEnd();
            return new AccidentConfig(builder);
        }
    }

    public AccidentConfig(Builder builder) {
        this.saveNearAccident = builder.saveNearAccident;
        this.uploadRawDataOnHighImpulseNearAccident = builder.uploadRawDataOnHighImpulseNearAccident;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null) {
            return false;
        }

        if (!(other instanceof AccidentConfig)) {
            return false;
        }

        AccidentConfig that = (AccidentConfig) other;
        // Each flag matches when both are the same reference, including both null, or when equals
        // agrees.
        return (
                (this.saveNearAccident == that.saveNearAccident || (this.saveNearAccident != null && this.saveNearAccident.equals(that.saveNearAccident))) &&
                        (this.uploadRawDataOnHighImpulseNearAccident == that.uploadRawDataOnHighImpulseNearAccident ||
                                (this.uploadRawDataOnHighImpulseNearAccident != null && this.uploadRawDataOnHighImpulseNearAccident.equals(that.uploadRawDataOnHighImpulseNearAccident)))
        );
    }

    @Override
    public int hashCode() {
        // Folds each field's hash in by XOR followed by a multiply with a fixed constant; a null
        // field contributes 0.
        int hash = 16777619;
        hash ^= (this.saveNearAccident == null) ? 0 : this.saveNearAccident.hashCode();
        hash *= -2128831035;
        hash ^= (this.uploadRawDataOnHighImpulseNearAccident == null) ? 0 : this.uploadRawDataOnHighImpulseNearAccident.hashCode();
        hash *= -2128831035;
        return hash;
    }

    @Override
    public String toString() {
        return "AccidentConfig{" + "save_near_accident=" + this.saveNearAccident + ", upload_raw_data_on_high_impulse_near_accident=" + this.uploadRawDataOnHighImpulseNearAccident + "}";
    }

    public static final class Builder {
        /**
         * Defaults apply when read finds no field, e.g. an empty struct decodes with both flags
         * true.
         */
        public Boolean saveNearAccident = true;
        public Boolean uploadRawDataOnHighImpulseNearAccident = true;
    }
}
