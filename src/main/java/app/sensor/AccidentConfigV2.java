/*
 * Holds two optional Boolean flags and a Thrift codec that reads and writes them as a struct with
 * bool fields 1 and 2. Decoding fills a mutable AccidentConfigBuilder field by field and builds
 * the immutable object only after the stop marker. Encoding writes each non-null flag and then the
 * stop marker. equals, hashCode and toString all cover the same two fields.
 */
package app.sensor;

import java.io.IOException;

import app.codec.StructCodec;
import com.microsoft.thrifty.util.ProtocolUtil;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import app.util.SdkUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class AccidentConfigV2 {
    /**
     * Shared codec instance used for both reading and writing; the adapter class has no fields, so
     * one instance serves all callers.
     */
    public static final StructCodec<AccidentConfigV2, AccidentConfigBuilder> CODEC = new AccidentConfigAdapter();
    /**
     * Null means unset, and write() leaves a null flag out. read() never yields null here, because
     * the builder starts both flags at false, so an absent field decodes as false.
     */
    public final Boolean sendConfidenceNumber;
    public final Boolean sendIntermediateCallback;

    /**
     * Copies both flag references from the builder, so later assignments to the builder do not
     * change this object.
     */
    public AccidentConfigV2(AccidentConfigBuilder accidentConfigBuilder) {
        this.sendIntermediateCallback = accidentConfigBuilder.sendIntermediateCallback;
        this.sendConfidenceNumber = accidentConfigBuilder.sendConfidenceNumber;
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
        if (!(obj instanceof AccidentConfigV2)) {
            return false;
        }
        AccidentConfigV2 accidentConfigV2 = (AccidentConfigV2) obj;
        // Each flag matches when both references are identical (both null included) or equals()
        // holds; a null here against a non-null on the other side is a mismatch.
        if ((this.sendIntermediateCallback != accidentConfigV2.sendIntermediateCallback && (this.sendIntermediateCallback == null || !this.sendIntermediateCallback.equals(accidentConfigV2.sendIntermediateCallback))) || (this.sendConfidenceNumber != accidentConfigV2.sendConfidenceNumber && (this.sendConfidenceNumber == null || !this.sendConfidenceNumber.equals(accidentConfigV2.sendConfidenceNumber)))) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Start from 16777619, XOR in sendIntermediateCallback's hash (0 if null), and multiply by
        // -2128831035 with int wraparound. Then XOR in sendConfidenceNumber's hash and multiply
        // again. The fixed order means swapping the two values usually changes the result.
        return (((16777619 ^ (this.sendIntermediateCallback == null ? 0 : this.sendIntermediateCallback.hashCode())) * -2128831035) ^ (this.sendConfidenceNumber == null ? 0 : this.sendConfidenceNumber.hashCode())) * -2128831035;
    }

    @Override
    public String toString() {
        // Uses the wire field names, for example AccidentConfigV2{send_intermediate_callback=true,
        // send_confidence_number=null}.
        return SdkUtil.newStringBuilder("AccidentConfigV2{send_intermediate_callback=").append(this.sendIntermediateCallback).append(", send_confidence_number=").append(this.sendConfidenceNumber).append("}").toString();
    }

    public static final class AccidentConfigAdapter implements StructCodec<AccidentConfigV2, AccidentConfigBuilder> {
        public AccidentConfigAdapter() {
        }

        /**
         * Reads field headers until one carries type id 0, the stop marker. Any field whose id or
         * type does not match is skipped, so the builder default stays in place.
         */
        public AccidentConfigV2 read(Protocol frameReader) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
            AccidentConfigBuilder accidentConfigBuilder = new AccidentConfigBuilder();
            frameReader.readStructBegin();
            while (true) {
                FieldMetadata fieldHeader = frameReader.readFieldBegin();
                if (fieldHeader.typeId != (byte) 0) {
                    switch (fieldHeader.fieldId) {
                        case (short) 1:
                            // Type id 2 is the Thrift bool type; any other type under id 1 is
                            // consumed and discarded so the reader stays aligned for the next
                            // header.
                            if (fieldHeader.typeId != (byte) 2) {
                                ProtocolUtil.skip(frameReader, fieldHeader.typeId);
                                break;
                            } else {
                                accidentConfigBuilder.sendIntermediateCallback = Boolean.valueOf(frameReader.readBool());
                                break;
                            }
                        case (short) 2:
                            if (fieldHeader.typeId != (byte) 2) {
                                ProtocolUtil.skip(frameReader, fieldHeader.typeId);
                                break;
                            } else {
                                accidentConfigBuilder.sendConfidenceNumber = Boolean.valueOf(frameReader.readBool());
                                break;
                            }
                        default:
                            ProtocolUtil.skip(frameReader, fieldHeader.typeId);
                            break;
                    }
                    // Runs after every handled or skipped field, before the next header is read.
                    frameReader.readFieldEnd();
                } else {
                    frameReader.readStructEnd();
                    return new AccidentConfigV2(accidentConfigBuilder);
                }
            }
        }

        /**
         * Writes each flag only when non-null, under ids 1 and 2 with type bool, then the stop
         * marker that read() waits for; the ids and types here must match read().
         */
        public void write(Protocol frameReader, AccidentConfigV2 accidentConfigV2) throws IOException {
            frameReader.writeStructBegin("AccidentConfigV2");
            if (accidentConfigV2.sendIntermediateCallback != null) {
                frameReader.writeFieldBegin("send_intermediate_callback", 1, (byte) 2);
                SdkUtil.writeBooleanFlag(accidentConfigV2.sendIntermediateCallback, frameReader);
            }
            if (accidentConfigV2.sendConfidenceNumber != null) {
                frameReader.writeFieldBegin("send_confidence_number", 2, (byte) 2);
                SdkUtil.writeBooleanFlag(accidentConfigV2.sendConfidenceNumber, frameReader);
            }
            frameReader.writeFieldStop();
            frameReader.writeStructEnd();
        }
    }

    public static final class AccidentConfigBuilder {
        /**
         * These defaults are what read() leaves when a field is absent or has the wrong type.
         */
        public Boolean sendConfidenceNumber = false;
        public Boolean sendIntermediateCallback = false;
    }
}
