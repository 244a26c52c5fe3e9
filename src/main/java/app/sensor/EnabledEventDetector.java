/*
 * Immutable record of a detector id, a drive event type and a production flag, with an adapter
 * that writes it to and reads it from a field-based protocol stream. Writing emits only the
 * non-null fields, each under a fixed field id and type byte. Reading fills a builder field by
 * field until a header with type byte 0 arrives, then builds the record from that builder.
 */
package app.sensor;

import java.io.IOException;

import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.util.ProtocolUtil;
import app.codec.StructCodec;

import com.gallevo.sdk.utilities.GallevoUtil;
import com.gallevo.sdk.detection.DriveEventType;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class EnabledEventDetector {
    public static final StructCodec<EnabledEventDetector, EnabledEventDetectorBuilder> ADAPTER = new EnabledEventDetectorAdapter();
    public final String eventDetectorId;
    public final Boolean isProd;
    public final DriveEventType eventType;

    public static final class EnabledEventDetectorAdapter implements StructCodec<EnabledEventDetector, EnabledEventDetectorBuilder> {
        /**
         * Field ids 1, 2 and 3 with type bytes 11, 8 and 2 must match the ones the read method
         * checks, or values written here come back unset.
         */
        public void write(Protocol protocol, EnabledEventDetector obj) throws IOException {
            EnabledEventDetector enabledEventDetector = (EnabledEventDetector) obj;
            protocol.writeStructBegin("EnabledEventDetector");
            if (!(enabledEventDetector.eventDetectorId == null)) {
                protocol.writeFieldBegin("event_detector_id", 1, (byte) 11);
                protocol.writeString(enabledEventDetector.eventDetectorId);
                protocol.writeFieldEnd();
            }
            if (!(enabledEventDetector.eventType == null)) {
                protocol.writeFieldBegin("event_type", 2, (byte) 8);
                // The event type travels as its numeric code, which the reader turns back into a
                // type with DriveEventType.fromCode.
                protocol.writeI32(enabledEventDetector.eventType.code);
                protocol.writeFieldEnd();
            }
            if (!(enabledEventDetector.isProd == null)) {
                protocol.writeFieldBegin("is_prod", 3, (byte) 2);
                GallevoUtil.writeBooleanFlag(enabledEventDetector.isProd, protocol);
            }
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }

        /**
         * Builder fields start null, so any field absent from the stream stays null in the result.
         */
        public EnabledEventDetector read(Protocol protocol) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
            EnabledEventDetectorBuilder enabledEventDetectorBuilder = new EnabledEventDetectorBuilder();
            protocol.readStructBegin();
            while (true) {
                FieldMetadata readMetadata = protocol.readFieldBegin();
                byte typeId = readMetadata.typeId;
                // Type byte 0 ends the struct: reading stops and the record is built from whatever
                // was collected.
                if (typeId == ((byte) 0)) {
                    protocol.readStructEnd();
                    return new EnabledEventDetector(enabledEventDetectorBuilder);
                }
                short fieldId = readMetadata.fieldId;
                // A value is kept only when both its id and its type byte match. An unknown id, or
                // a known id with another type byte, goes to i.k.a.b.d.r.g_2.a instead. For
                // example, id 2 arriving with type byte 11 leaves eventType null.
                if (fieldId != ((short) 1)) {
                    if (fieldId != ((short) 2)) {
                        if (fieldId != ((short) 3)) {
                            ProtocolUtil.skip(protocol, typeId);
                        } else if (typeId == ((byte) 2)) {
                            enabledEventDetectorBuilder.isProd = protocol.readBool();
                        } else {
                            ProtocolUtil.skip(protocol, typeId);
                        }
                    } else if (typeId == ((byte) 8)) {
                        enabledEventDetectorBuilder.eventType = DriveEventType.fromCode(protocol.readI32());
                    } else {
                        ProtocolUtil.skip(protocol, typeId);
                    }
                } else if (typeId == ((byte) 11)) {
                    enabledEventDetectorBuilder.eventDetectorId = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, typeId);
                }
                // Runs after every field, whether it was stored or not, before the next header is
                // read.
                protocol.readFieldEnd();
            }
        }
    }

    /**
     * Mutable holder the reader fills; its fields may be set in any order before the constructor
     * copies them.
     */
    public static final class EnabledEventDetectorBuilder {
        public String eventDetectorId;
        public DriveEventType eventType;
        public Boolean isProd;
    }

    public EnabledEventDetector(EnabledEventDetectorBuilder enabledEventDetectorBuilder) {
        this.eventDetectorId = enabledEventDetectorBuilder.eventDetectorId;
        this.eventType = enabledEventDetectorBuilder.eventType;
        this.isProd = enabledEventDetectorBuilder.isProd;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof EnabledEventDetector)) {
            return false;
        }
        EnabledEventDetector enabledEventDetector = (EnabledEventDetector) obj;
        String str = this.eventDetectorId;
        String str2 = enabledEventDetector.eventDetectorId;
        // Fields are compared null-safely: two nulls count as equal, a null and a value do not.
        if ((str == str2 || (str != null && str.equals(str2))) && (this.eventType == enabledEventDetector.eventType || (this.eventType != null && this.eventType.equals(enabledEventDetector.eventType)))) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            return false;
        }
        Boolean bool = this.isProd;
        Boolean bool2 = enabledEventDetector.isProd;
        if (bool == bool2 || (bool != null && bool.equals(bool2))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        String str = this.eventDetectorId;
        int i2 = 0;
        // Each field's hash (0 for null) is folded in by XOR followed by a multiply by
        // -2128831035, in wrapping int arithmetic; the first step also XORs in 16777619. Equal
        // records therefore hash equally.
        int hashCode = (((str == null ? 0 : str.hashCode()) ^ 16777619) * -2128831035) ^ (this.eventType == null ? 0 : this.eventType.hashCode());
        Boolean bool = this.isProd;
        if (bool != null) {
            i2 = bool.hashCode();
        }
        return ((hashCode * -2128831035) ^ i2) * -2128831035;
    }

    @Override
    public String toString() {
        StringBuilder builder = GallevoUtil.newStringBuilder("EnabledEventDetector{event_detector_id=");
        builder.append(this.eventDetectorId);
        builder.append(", ");
        builder.append("event_type=");
        builder.append(this.eventType);
        builder.append(", ");
        builder.append("is_prod=");
        builder.append(this.isProd);
        builder.append("}");
        return builder.toString();
    }
}
