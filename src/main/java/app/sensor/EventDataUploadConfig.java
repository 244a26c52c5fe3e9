/*
 * Thrift struct with two optional lists: upload type configs and event detector id strings.
 * ADAPTER decodes it by filling an EventDataUploadConfigBuilder field by field, and on the stop
 * marker turns the builder into an EventDataUploadConfig whose constructor wraps each list.
 * Encoding walks the same two fields, numbered 1 and 2 on the wire, and leaves out any that is
 * null. equals, hashCode and toString all cover just these two fields.
 */
package app.sensor;

import java.io.IOException;

import app.codec.StructCodec;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.protocol.ListMetadata;
import com.microsoft.thrifty.util.ProtocolUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventDataUploadConfig {
    /**
     * One shared codec instance; the adapter class has no fields, so the same instance serves
     * every read and write.
     */
    public static final StructCodec<EventDataUploadConfig, EventDataUploadConfigBuilder> ADAPTER = new EventDataUploadConfigAdapter();
    /**
     * Null when field 1 was absent on the wire; otherwise an unmodifiable view over the builder's
     * list.
     */
    public final List<EnabledTypeConfig> enabledUploadTypes;
    public final List<String> eventDetectorIds;

    /**
     * Mutable staging area used by read; both lists start null, so an absent field stays null
     * rather than becoming empty.
     */
    public static final class EventDataUploadConfigBuilder {
        public List<EnabledTypeConfig> enabledUploadTypes;
        public List<String> eventDetectorIds;
    }

    public static final class EventDataUploadConfigAdapter implements StructCodec<EventDataUploadConfig, EventDataUploadConfigBuilder> {
        /**
         * Field headers use Thrift type codes: 15 for a list, 12 for struct elements and 11 for
         * string elements. A null list writes nothing, while an empty list writes a header with
         * size 0, so the two come back from a round trip as different values.
         */
        public void write(Protocol frameReaderWriter, EventDataUploadConfig obj) throws IOException {
            EventDataUploadConfig eventDataUploadConfig = (EventDataUploadConfig) obj;
            frameReaderWriter.writeStructBegin("EventDataUploadConfig");
            if (eventDataUploadConfig.enabledUploadTypes != null) {
                frameReaderWriter.writeFieldBegin("enabled_upload_types", 1, (byte) 15);
                frameReaderWriter.writeListBegin((byte) 12, eventDataUploadConfig.enabledUploadTypes.size());
                // Each element goes through EnabledTypeConfig's codec; the cast throws
                // ClassCastException if EnabledTypeConfig.ADAPTER is not a
                // DataTypeUploadConfigAdapter.
                for (EnabledTypeConfig enabledTypeConfig : eventDataUploadConfig.enabledUploadTypes) {
                    ((EnabledTypeConfig.DataTypeUploadConfigAdapter) EnabledTypeConfig.ADAPTER).write(frameReaderWriter, enabledTypeConfig);
                }
                frameReaderWriter.writeListEnd();
                frameReaderWriter.writeFieldEnd();
            }
            if (eventDataUploadConfig.eventDetectorIds != null) {
                frameReaderWriter.writeFieldBegin("event_detector_ids", 2, (byte) 15);
                frameReaderWriter.writeListBegin((byte) 11, eventDataUploadConfig.eventDetectorIds.size());
                for (String writeString : eventDataUploadConfig.eventDetectorIds) {
                    frameReaderWriter.writeString(writeString);
                }
                frameReaderWriter.writeListEnd();
                frameReaderWriter.writeFieldEnd();
            }
            // The stop marker (type 0) must come before the struct end, because read only leaves
            // its loop when it sees that marker.
            frameReaderWriter.writeFieldStop();
            frameReaderWriter.writeStructEnd();
        }

        /**
         * Reads field headers until type 0. A known field is taken only with the list type 15. A
         * mismatched type or an unknown field id is skipped whole, so input carrying extra fields
         * still decodes. A field that repeats on the wire replaces the earlier list.
         */
        public EventDataUploadConfig read(Protocol frameReaderWriter) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
            EventDataUploadConfigBuilder eventDataUploadConfigBuilder = new EventDataUploadConfigBuilder();
            frameReaderWriter.readStructBegin();
            while (true) {
                FieldMetadata readMetadata = frameReaderWriter.readFieldBegin();
                byte b = readMetadata.typeId;
                if (b == 0) {
                    frameReaderWriter.readStructEnd();
                    return new EventDataUploadConfig(eventDataUploadConfigBuilder);
                }
                short s = readMetadata.fieldId;
                int i;
                if (s == 1) {
                    if (b == 15) {
                        ListMetadata readFrameData = frameReaderWriter.readListBegin();
                        // Initial capacity comes straight from the element count in the list
                        // header.
                        ArrayList<EnabledTypeConfig> arrayList2 = new ArrayList<>(readFrameData.size);
                        for (i = 0; i < readFrameData.size; i++) {
                            arrayList2.add((EnabledTypeConfig) ((EnabledTypeConfig.DataTypeUploadConfigAdapter) EnabledTypeConfig.ADAPTER).read(frameReaderWriter));
                        }
                        frameReaderWriter.readListEnd();
                        eventDataUploadConfigBuilder.enabledUploadTypes = arrayList2;
                    } else {
                        ProtocolUtil.skip(frameReaderWriter, b);
                    }
                } else if (s != 2) {
                    ProtocolUtil.skip(frameReaderWriter, b);
                } else if (b == 15) {
                    ListMetadata readFrameData2 = frameReaderWriter.readListBegin();
                    ArrayList<String> arrayList3 = new ArrayList<>(readFrameData2.size);
                    for (i = 0; i < readFrameData2.size; i++) {
                        arrayList3.add(frameReaderWriter.readString());
                    }
                    frameReaderWriter.readListEnd();
                    eventDataUploadConfigBuilder.eventDetectorIds = arrayList3;
                } else {
                    ProtocolUtil.skip(frameReaderWriter, b);
                }
                // Runs on every path, skipped fields included, before the next header is read.
                frameReaderWriter.readFieldEnd();
            }
        }
    }

    public EventDataUploadConfig(EventDataUploadConfigBuilder eventDataUploadConfigBuilder) {
        // unmodifiableList wraps rather than copies, so later changes to the builder's list show
        // through; a null field stays null.
        this.enabledUploadTypes = eventDataUploadConfigBuilder.enabledUploadTypes == null ? null : Collections.unmodifiableList(eventDataUploadConfigBuilder.enabledUploadTypes);
        this.eventDetectorIds = eventDataUploadConfigBuilder.eventDetectorIds == null ? null : Collections.unmodifiableList(eventDataUploadConfigBuilder.eventDetectorIds);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof EventDataUploadConfig)) {
            return false;
        }
        EventDataUploadConfig eventDataUploadConfig = (EventDataUploadConfig) obj;
        // Null-safe per field: two nulls match, and a null never equals an empty list.
        if ((this.enabledUploadTypes == eventDataUploadConfig.enabledUploadTypes || (this.enabledUploadTypes != null && this.enabledUploadTypes.equals(eventDataUploadConfig.enabledUploadTypes))) && (this.eventDetectorIds == eventDataUploadConfig.eventDetectorIds || (this.eventDetectorIds != null && this.eventDetectorIds.equals(eventDataUploadConfig.eventDetectorIds)))) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int i = 0;
        // The first field's hash (0 if null) is XORed with 16777619 and multiplied by -2128831035
        // with int wraparound. The second field is folded in the same way. Equal objects get equal
        // hashes because both methods read the same two fields.
        int hashCode = ((this.enabledUploadTypes == null ? 0 : this.enabledUploadTypes.hashCode()) ^ 16777619) * -2128831035;
        if (this.eventDetectorIds != null) {
            i = this.eventDetectorIds.hashCode();
        }
        return (i ^ hashCode) * -2128831035;
    }

    public String toString() {
        // Uses the wire field names and prints a null list as null, e.g.
        // EventDataUploadConfig{enabled_upload_types=null, event_detector_ids=[a, b]}.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EventDataUploadConfig");
        stringBuilder.append("{");
        stringBuilder.append("enabled_upload_types");
        stringBuilder.append("=");
        stringBuilder.append(this.enabledUploadTypes);
        stringBuilder.append(", ");
        stringBuilder.append("event_detector_ids");
        stringBuilder.append("=");
        stringBuilder.append(this.eventDetectorIds);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
