/*
 * Immutable wrapper around one drive event type, with an adapter that writes and reads it as a
 * single-field struct. The writer emits field 1 with type byte 8 only when the type is set. The
 * reader collects into a builder until a header with type byte 0 arrives, then builds the record
 * from it.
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

public final class EventTypeConfig {
    public static final StructCodec<EventTypeConfig, EventTypeStructBuilder> ADAPTER = new EventTypeStructAdapter();
    public final DriveEventType eventType;

    public static final class EventTypeStructAdapter implements StructCodec<EventTypeConfig, EventTypeStructBuilder> {
        public void write(Protocol protocol, EventTypeConfig obj) throws IOException {
            EventTypeConfig eventTypeConfig = (EventTypeConfig) obj;
            protocol.writeStructBegin("ZDREventTypeStruct");
            // A null event type writes an empty struct, which reads back with eventType null.
            if (eventTypeConfig.eventType != null) {
                protocol.writeFieldBegin("eventType", 1, (byte) 8);
                protocol.writeI32(eventTypeConfig.eventType.code);
                protocol.writeFieldEnd();
            }
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }

        public EventTypeConfig read(Protocol protocol) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
            EventTypeStructBuilder eventTypeStructBuilder = new EventTypeStructBuilder();
            protocol.readStructBegin();
            while (true) {
                FieldMetadata readMetadata = protocol.readFieldBegin();
                byte typeId = readMetadata.typeId;
                if (typeId == ((byte) 0)) {
                    protocol.readStructEnd();
                    return new EventTypeConfig(eventTypeStructBuilder);
                } else if (readMetadata.fieldId != ((short) 1)) {
                    ProtocolUtil.skip(protocol, typeId);
                } else if (typeId == ((byte) 8)) {
                    eventTypeStructBuilder.eventType = DriveEventType.fromCode(protocol.readI32());
                } else {
                    ProtocolUtil.skip(protocol, typeId);
                }
                protocol.readFieldEnd();
            }
        }
    }

    public static final class EventTypeStructBuilder {
        public DriveEventType eventType;
    }

    public EventTypeConfig(EventTypeStructBuilder eventTypeStructBuilder) {
        this.eventType = eventTypeStructBuilder.eventType;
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
        if (!(obj instanceof EventTypeConfig)) {
            return false;
        }
        EventTypeConfig eventTypeConfig = (EventTypeConfig) obj;
        // Equal when both types are the same reference or equal by equals, so two nulls count as
        // equal.
        if (this.eventType != eventTypeConfig.eventType) {
            if (!(this.eventType != null && this.eventType.equals(eventTypeConfig.eventType))) {
                z = false;
                return z;
            }
        }
        return z;
    }

    @Override
    public int hashCode() {
        // The type's hash (0 for null) is XORed with 16777619 and multiplied by -2128831035,
        // wrapping on int overflow.
        return ((this.eventType == null ? 0 : this.eventType.hashCode()) ^ 16777619) * -2128831035;
    }

    @Override
    public String toString() {
        StringBuilder builder = GallevoUtil.newStringBuilder("ZDREventTypeStruct{eventType=");
        builder.append(this.eventType);
        builder.append("}");
        return builder.toString();
    }
}
