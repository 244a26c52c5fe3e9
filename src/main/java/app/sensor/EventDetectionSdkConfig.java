/*
 * Immutable holder for event-detection settings, with a mutable Builder and a Thrift codec. The
 * Adapter's read pulls fields off a thrifty Protocol into a fresh Builder and then builds the
 * config. Its write emits the config's non-null fields under the same field ids and Thrift type
 * ids, ending with a field stop. Collections from the Builder are wrapped as read-only views, and
 * equals, hashCode and toString cover the same five fields in the same order.
 */
package app.sensor;

import java.io.IOException;

import com.gallevo.sdk.utilities.GallevoUtil;

import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.ListMetadata;
import com.microsoft.thrifty.protocol.MapMetadata;
import com.microsoft.thrifty.util.ProtocolUtil;
import app.codec.StructCodec;

import com.gallevo.sdk.detection.DriveEventType;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventDetectionSdkConfig {
  /**
   * Keys are written and read as their int code, and values are plain strings.
   */
  public final Map<DriveEventType, String> enabledEvents;

  public final List<EventTypeConfig> enabledEventTypes;

  public final AccidentConfig accidentConfig;

  public final SpeedingConfig speedingConfig;

  public final V3Config v3Config;

  public EventDetectionSdkConfig(Builder builder) {
    // The read-only wrappers are views over the Builder's own collections, not copies, so a later
    // change made through the Builder's map or list shows through here; a null stays null rather
    // than becoming empty.
    this.enabledEvents = builder.enabledEvents == null ? null : Collections.unmodifiableMap(builder.enabledEvents);
    this.enabledEventTypes = builder.enabledEventTypes == null ? null : Collections.unmodifiableList(builder.enabledEventTypes);
    this.accidentConfig = builder.accidentConfig;
    this.speedingConfig = builder.speedingConfig;
    this.v3Config = builder.v3Config;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (other == null) return false;
    if (!(other instanceof EventDetectionSdkConfig)) return false;
    EventDetectionSdkConfig o = (EventDetectionSdkConfig) other;
    // Each field matches when both sides hold the same reference, which includes both being null,
    // or when this side is non-null and equals the other; a null on only one side makes the
    // configs unequal.
    return (this.enabledEvents == o.enabledEvents || (this.enabledEvents != null && this.enabledEvents.equals(o.enabledEvents)))
      && (this.enabledEventTypes == o.enabledEventTypes || (this.enabledEventTypes != null && this.enabledEventTypes.equals(o.enabledEventTypes)))
      && (this.accidentConfig == o.accidentConfig || (this.accidentConfig != null && this.accidentConfig.equals(o.accidentConfig)))
      && (this.speedingConfig == o.speedingConfig || (this.speedingConfig != null && this.speedingConfig.equals(o.speedingConfig)))
      && (this.v3Config == o.v3Config || (this.v3Config != null && this.v3Config.equals(o.v3Config)));
  }

  @Override
  public int hashCode() {
    // Mixes the field hashes in a fixed order: xor in the field's hash, with 0 for null, then
    // multiply, letting int overflow wrap. Because a multiply sits between steps, moving the same
    // value from one field to another feeds different inputs into each round.
    int h = 16777619;
    h ^= this.enabledEvents == null ? 0 : this.enabledEvents.hashCode();
    h *= 0x811C9DC5;
    h ^= this.enabledEventTypes == null ? 0 : this.enabledEventTypes.hashCode();
    h *= 0x811C9DC5;
    h ^= this.accidentConfig == null ? 0 : this.accidentConfig.hashCode();
    h *= 0x811C9DC5;
    h ^= this.speedingConfig == null ? 0 : this.speedingConfig.hashCode();
    h *= 0x811C9DC5;
    h ^= this.v3Config == null ? 0 : this.v3Config.hashCode();
    h *= 0x811C9DC5;
    return h;
  }

  @Override
  public String toString() {
    // A null field prints as the word null, as StringBuilder.append does for null objects.
    StringBuilder builder = GallevoUtil.newStringBuilder("EventDetectionSdkConfig{enabled_events=");
    builder.append(this.enabledEvents);
    builder.append(", enabled_event_types=");
    builder.append(this.enabledEventTypes);
    builder.append(", accident_config=");
    builder.append(this.accidentConfig);
    builder.append(", speeding_config=");
    builder.append(this.speedingConfig);
    builder.append(", v3_config=");
    builder.append(this.v3Config);
    builder.append("}");
    return builder.toString();
  }

  /**
   * Fields start null, and read fills only those it finds with the expected type, so anything
   * absent or mistyped on the wire stays null in the built config.
   */
  public static final class Builder {
    public Map<DriveEventType, String> enabledEvents;

    public List<EventTypeConfig> enabledEventTypes;

    public AccidentConfig accidentConfig;

    public SpeedingConfig speedingConfig;

    public V3Config v3Config;

    public Builder() {
    }
  }

  public static final StructCodec<EventDetectionSdkConfig, Builder> ADAPTER = new Adapter();

  public static final class Adapter implements StructCodec<EventDetectionSdkConfig, Builder> {
    @Override
    public void write(Protocol writer, EventDetectionSdkConfig struct) throws IOException {
      writer.writeStructBegin("EventDetectionSdkConfig");
      if (struct.enabledEvents != null) {
        // Type id 13 is a Thrift map; its entries are declared as i32 keys (8) and string values
        // (11), and the entry count comes from the map size before iteration.
        writer.writeFieldBegin("enabled_events", 1, (byte) 13);
        writer.writeMapBegin((byte) 8, (byte) 11, struct.enabledEvents.size());
        for (Map.Entry<DriveEventType, String> entry : struct.enabledEvents.entrySet()) {
          DriveEventType key = entry.getKey();
          String value = entry.getValue();
          // Each key goes out as its numeric code, the same code DriveEventType.fromCode turns
          // back into a key on read.
          writer.writeI32(key.code);
          writer.writeString(value);
        }
        writer.writeMapEnd();
        writer.writeFieldEnd();
      }
      if (struct.enabledEventTypes != null) {
        writer.writeFieldBegin("enabled_event_types", 2, (byte) 15);
        // List elements are declared as structs (12), and each is written by EventTypeConfig's own
        // adapter in list order.
        writer.writeListBegin((byte) 12, struct.enabledEventTypes.size());
        for (EventTypeConfig _iter : struct.enabledEventTypes) {
          EventTypeConfig.ADAPTER.write(writer, _iter);
        }
        writer.writeListEnd();
        writer.writeFieldEnd();
      }
      if (struct.accidentConfig != null) {
        writer.writeFieldBegin("accident_config", 3, (byte) 12);
        AccidentConfig.ADAPTER.write(writer, struct.accidentConfig);
        writer.writeFieldEnd();
      }
      if (struct.speedingConfig != null) {
        writer.writeFieldBegin("speeding_config", 4, (byte) 12);
        SpeedingConfig.ADAPTER.write(writer, struct.speedingConfig);
        writer.writeFieldEnd();
      }
      if (struct.v3Config != null) {
        writer.writeFieldBegin("v3_config", 5, (byte) 12);
        V3Config.ADAPTER.write(writer, struct.v3Config);
        writer.writeFieldEnd();
      }
      // The field stop ends the reader's loop; without it read would go on treating the following
      // bytes as field headers.
      writer.writeFieldStop();
      writer.writeStructEnd();
    }

    @Override
    public EventDetectionSdkConfig read(Protocol reader) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
      Builder builder = new Builder();
      reader.readStructBegin();
      label: while (true) {
        // Each pass reads one field header; type id 0 is the stop marker that write emits last,
        // and it ends the loop before any field id is looked at.
        FieldMetadata header = reader.readFieldBegin();
        switch (header.typeId) {
          case 0:
            break label;
        }
        short _index_ = header.fieldId;
        switch (_index_) {
          case 1: {
            if (header.typeId == 13) {
              {
                MapMetadata mapHeader = reader.readMapBegin();
                Map<DriveEventType, String> map;
                DriveEventType _key_;
                String _value_;
                // The declared size sets the initial capacity, and a negative size makes the
                // HashMap constructor throw IllegalArgumentException. If the same code appears
                // twice, put keeps the later string, so the map can hold fewer entries than the
                // header says.
                map = new HashMap<DriveEventType, String>(mapHeader.size);
                for (int i = 0; i < mapHeader.size; i++) {
                  _key_ = DriveEventType.fromCode(reader.readI32());
                  _value_ = reader.readString();
                  map.put(_key_, _value_);
                }
                reader.readMapEnd();
                builder.enabledEvents = map;
              }
            } else {
              // A known field id with an unexpected type is skipped whole, so the Builder field
              // keeps its null and reading stays aligned on the next header.
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          case 2: {
            if (header.typeId == 15) {
              {
                ListMetadata listHeader = reader.readListBegin();
                List<EventTypeConfig> list;
                EventTypeConfig _elem_;
                list = new ArrayList<EventTypeConfig>(listHeader.size);
                for (int i = 0; i < listHeader.size; i++) {
                  _elem_ = EventTypeConfig.ADAPTER.read(reader);
                  list.add(_elem_);
                }
                reader.readListEnd();
                builder.enabledEventTypes = list;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          case 3: {
            if (header.typeId == 12) {
              {
                AccidentConfig _accidentConfig;
                _accidentConfig = AccidentConfig.ADAPTER.read(reader);
                builder.accidentConfig = _accidentConfig;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          case 4: {
            if (header.typeId == 12) {
              {
                SpeedingConfig _speedingConfig;
                _speedingConfig = SpeedingConfig.ADAPTER.read(reader);
                builder.speedingConfig = _speedingConfig;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          case 5: {
            if (header.typeId == 12) {
              {
                V3Config _v3Config;
                _v3Config = V3Config.ADAPTER.read(reader);
                builder.v3Config = _v3Config;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          default: {
            // Unknown field ids are consumed by their declared type and ignored instead of failing
            // the read.
            ProtocolUtil.skip(reader, header.typeId);
          } break;
        }
        reader.readFieldEnd();
      }
      reader.readStructEnd();
      // The config is only built once the stop marker has been read.
      return new EventDetectionSdkConfig(builder);
    }
  }
}
