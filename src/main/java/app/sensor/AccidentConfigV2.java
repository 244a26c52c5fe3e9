package app.sensor;

import app.codec.StructCodec;
import app.common.util.ProtocolUtil;
import app.protocol.FieldHeader;
import app.protocol.FrameReader;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class AccidentConfigV2 {
    public static final StructCodec<AccidentConfigV2, AccidentConfigBuilder> CODEC = new AccidentConfigAdapter();
    public final Boolean sendConfidenceNumber;
    public final Boolean sendIntermediateCallback;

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
        if ((this.sendIntermediateCallback != accidentConfigV2.sendIntermediateCallback && (this.sendIntermediateCallback == null || !this.sendIntermediateCallback.equals(accidentConfigV2.sendIntermediateCallback))) || (this.sendConfidenceNumber != accidentConfigV2.sendConfidenceNumber && (this.sendConfidenceNumber == null || !this.sendConfidenceNumber.equals(accidentConfigV2.sendConfidenceNumber)))) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        return (((16777619 ^ (this.sendIntermediateCallback == null ? 0 : this.sendIntermediateCallback.hashCode())) * -2128831035) ^ (this.sendConfidenceNumber == null ? 0 : this.sendConfidenceNumber.hashCode())) * -2128831035;
    }

    @Override
    public String toString() {
        return GallevoUtil.newStringBuilder("AccidentConfigV2{send_intermediate_callback=").append(this.sendIntermediateCallback).append(", send_confidence_number=").append(this.sendConfidenceNumber).append("}").toString();
    }

    public static final class AccidentConfigAdapter implements StructCodec<AccidentConfigV2, AccidentConfigBuilder> {
        public AccidentConfigAdapter() {
        }

        public AccidentConfigV2 read(FrameReader frameReader) throws EOFException, UnsupportedEncodingException, ProtocolException {
            AccidentConfigBuilder accidentConfigBuilder = new AccidentConfigBuilder();
            frameReader.readLabel();
            while (true) {
                FieldHeader fieldHeader = frameReader.readMetadata();
                if (fieldHeader.type != (byte) 0) {
                    switch (fieldHeader.id) {
                        case (short) 1:
                            if (fieldHeader.type != (byte) 2) {
                                ProtocolUtil.skipField(frameReader, fieldHeader.type);
                                break;
                            } else {
                                accidentConfigBuilder.sendIntermediateCallback = Boolean.valueOf(frameReader.readBoolean());
                                break;
                            }
                        case (short) 2:
                            if (fieldHeader.type != (byte) 2) {
                                ProtocolUtil.skipField(frameReader, fieldHeader.type);
                                break;
                            } else {
                                accidentConfigBuilder.sendConfidenceNumber = Boolean.valueOf(frameReader.readBoolean());
                                break;
                            }
                        default:
                            ProtocolUtil.skipField(frameReader, fieldHeader.type);
                            break;
                    }
                    frameReader.endFrame();
                } else {
                    frameReader.skipPadding();
                    return new AccidentConfigV2(accidentConfigBuilder);
                }
            }
        }

        public void write(FrameReader frameReader, AccidentConfigV2 accidentConfigV2) {
            frameReader.writeName("AccidentConfigV2");
            if (accidentConfigV2.sendIntermediateCallback != null) {
                frameReader.writeStringEntry("send_intermediate_callback", 1, (byte) 2);
                GallevoUtil.writeBooleanFlag(accidentConfigV2.sendIntermediateCallback, frameReader);
            }
            if (accidentConfigV2.sendConfidenceNumber != null) {
                frameReader.writeStringEntry("send_confidence_number", 2, (byte) 2);
                GallevoUtil.writeBooleanFlag(accidentConfigV2.sendConfidenceNumber, frameReader);
            }
            frameReader.endStream();
            frameReader.ackPing();
        }
    }

    public static final class AccidentConfigBuilder {
        public Boolean sendConfidenceNumber = false;
        public Boolean sendIntermediateCallback = false;
    }
}
