/*
 * Immutable set of upload settings, built through a Builder and carried over a thrifty Protocol by
 * its Adapter. read starts from a new Builder, whose defaults are upload at end of trip true, a
 * 60-minute frequency and the four other flags false. It overwrites only the fields it finds with
 * the expected type, then builds the config. write emits each non-null field under its field id
 * from 1 to 11 and closes with a field stop. List and map fields pass from the Builder as
 * read-only views, and equals, hashCode and toString walk the eleven fields in one order.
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

import com.gallevo.sdk.detection.DataType;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class UploadSdkConfig {
  /**
   * Data types go on the wire as a list of their int value and come back through
   * DataType.fromValue.
   */
  public final List<DataType> enabledTypes;

  /**
   * True by default in the Builder; read changes it only when field 2 arrives as a bool.
   */
  public final Boolean uploadAtEndOfTrip;

  /**
   * Boxed so that null can mean not set; write leaves a null field out entirely.
   */
  public final Integer uploadFrequencyMinutes;

  public final Boolean summaryOnly;

  public final Boolean fullUploadOnAccident;

  public final Boolean uploadOnlyOnWifi;

  /**
   * Keyed by DataType; each key is sent as its int value and each value as a nested
   * EnabledTypeConfig struct.
   */
  public final Map<DataType, EnabledTypeConfig> enabledTypesConfig;

  public final List<EnabledTypeConfig> enabledTypesUploadConfig;

  public final Boolean uploadRawDataOnFeedback;

  public final List<DebugDataTypeUploadConfig> enabledDebugDataTypesUploadConfig;

  public final EventDataUploadConfig eventDataUploadConfig;

  public UploadSdkConfig(Builder builder) {
    // Collections are wrapped as read-only views over the Builder's instances, not copied, so a
    // later change through the Builder's list or map is visible in this config; null collections
    // stay null. The boxed scalar fields are taken as they are, including any null set on the
    // Builder.
    this.enabledTypes = builder.enabledTypes == null ? null : Collections.unmodifiableList(builder.enabledTypes);
    this.uploadAtEndOfTrip = builder.uploadAtEndOfTrip;
    this.uploadFrequencyMinutes = builder.uploadFrequencyMinutes;
    this.summaryOnly = builder.summaryOnly;
    this.fullUploadOnAccident = builder.fullUploadOnAccident;
    this.uploadOnlyOnWifi = builder.uploadOnlyOnWifi;
    this.enabledTypesConfig = builder.enabledTypesConfig == null ? null : Collections.unmodifiableMap(builder.enabledTypesConfig);
    this.enabledTypesUploadConfig = builder.enabledTypesUploadConfig == null ? null : Collections.unmodifiableList(builder.enabledTypesUploadConfig);
    this.uploadRawDataOnFeedback = builder.uploadRawDataOnFeedback;
    this.enabledDebugDataTypesUploadConfig = builder.enabledDebugDataTypesUploadConfig == null ? null : Collections.unmodifiableList(builder.enabledDebugDataTypesUploadConfig);
    this.eventDataUploadConfig = builder.eventDataUploadConfig;
  }

  @Override
  public boolean equals(Object other) {
    // Only another UploadSdkConfig can be equal, and since the class is final there are no
    // subclasses to consider.
    if (this == other) return true;
    if (other == null) return false;
    if (!(other instanceof UploadSdkConfig)) return false;
    UploadSdkConfig o = (UploadSdkConfig) other;
    // Fields compare null-safely: same reference, both null included, or non-null equals. Boolean
    // and Integer values fall through to equals after the reference check, so two separately boxed
    // values of 60 still match.
    return (this.enabledTypes == o.enabledTypes || (this.enabledTypes != null && this.enabledTypes.equals(o.enabledTypes)))
      && (this.uploadAtEndOfTrip == o.uploadAtEndOfTrip || (this.uploadAtEndOfTrip != null && this.uploadAtEndOfTrip.equals(o.uploadAtEndOfTrip)))
      && (this.uploadFrequencyMinutes == o.uploadFrequencyMinutes || (this.uploadFrequencyMinutes != null && this.uploadFrequencyMinutes.equals(o.uploadFrequencyMinutes)))
      && (this.summaryOnly == o.summaryOnly || (this.summaryOnly != null && this.summaryOnly.equals(o.summaryOnly)))
      && (this.fullUploadOnAccident == o.fullUploadOnAccident || (this.fullUploadOnAccident != null && this.fullUploadOnAccident.equals(o.fullUploadOnAccident)))
      && (this.uploadOnlyOnWifi == o.uploadOnlyOnWifi || (this.uploadOnlyOnWifi != null && this.uploadOnlyOnWifi.equals(o.uploadOnlyOnWifi)))
      && (this.enabledTypesConfig == o.enabledTypesConfig || (this.enabledTypesConfig != null && this.enabledTypesConfig.equals(o.enabledTypesConfig)))
      && (this.enabledTypesUploadConfig == o.enabledTypesUploadConfig || (this.enabledTypesUploadConfig != null && this.enabledTypesUploadConfig.equals(o.enabledTypesUploadConfig)))
      && (this.uploadRawDataOnFeedback == o.uploadRawDataOnFeedback || (this.uploadRawDataOnFeedback != null && this.uploadRawDataOnFeedback.equals(o.uploadRawDataOnFeedback)))
      && (this.enabledDebugDataTypesUploadConfig == o.enabledDebugDataTypesUploadConfig || (this.enabledDebugDataTypesUploadConfig != null && this.enabledDebugDataTypesUploadConfig.equals(o.enabledDebugDataTypesUploadConfig)))
      && (this.eventDataUploadConfig == o.eventDataUploadConfig || (this.eventDataUploadConfig != null && this.eventDataUploadConfig.equals(o.eventDataUploadConfig)));
  }

  @Override
  public int hashCode() {
    // Eleven xor-then-multiply rounds in field order, with int overflow wrapping and null adding
    // 0. The position of a value matters: a config with summaryOnly true and uploadOnlyOnWifi
    // false feeds different inputs into each round than one with those two swapped.
    int h = 16777619;
    h ^= this.enabledTypes == null ? 0 : this.enabledTypes.hashCode();
    h *= 0x811C9DC5;
    h ^= this.uploadAtEndOfTrip == null ? 0 : this.uploadAtEndOfTrip.hashCode();
    h *= 0x811C9DC5;
    h ^= this.uploadFrequencyMinutes == null ? 0 : this.uploadFrequencyMinutes.hashCode();
    h *= 0x811C9DC5;
    h ^= this.summaryOnly == null ? 0 : this.summaryOnly.hashCode();
    h *= 0x811C9DC5;
    h ^= this.fullUploadOnAccident == null ? 0 : this.fullUploadOnAccident.hashCode();
    h *= 0x811C9DC5;
    h ^= this.uploadOnlyOnWifi == null ? 0 : this.uploadOnlyOnWifi.hashCode();
    h *= 0x811C9DC5;
    h ^= this.enabledTypesConfig == null ? 0 : this.enabledTypesConfig.hashCode();
    h *= 0x811C9DC5;
    h ^= this.enabledTypesUploadConfig == null ? 0 : this.enabledTypesUploadConfig.hashCode();
    h *= 0x811C9DC5;
    h ^= this.uploadRawDataOnFeedback == null ? 0 : this.uploadRawDataOnFeedback.hashCode();
    h *= 0x811C9DC5;
    h ^= this.enabledDebugDataTypesUploadConfig == null ? 0 : this.enabledDebugDataTypesUploadConfig.hashCode();
    h *= 0x811C9DC5;
    h ^= this.eventDataUploadConfig == null ? 0 : this.eventDataUploadConfig.hashCode();
    h *= 0x811C9DC5;
    return h;
  }

  @Override
  public String toString() {
    // Labels use the wire field names, and null fields print as null.
    StringBuilder builder = GallevoUtil.newStringBuilder("UploadSdkConfig{enabled_types=");
    builder.append(this.enabledTypes);
    builder.append(", upload_at_end_of_trip=");
    builder.append(this.uploadAtEndOfTrip);
    builder.append(", upload_frequency_minutes=");
    builder.append(this.uploadFrequencyMinutes);
    builder.append(", summary_only=");
    builder.append(this.summaryOnly);
    builder.append(", full_upload_on_accident=");
    builder.append(this.fullUploadOnAccident);
    builder.append(", upload_only_on_wifi=");
    builder.append(this.uploadOnlyOnWifi);
    builder.append(", enabled_types_config=");
    builder.append(this.enabledTypesConfig);
    builder.append(", enabled_types_upload_config=");
    builder.append(this.enabledTypesUploadConfig);
    builder.append(", upload_raw_data_on_feedback=");
    builder.append(this.uploadRawDataOnFeedback);
    builder.append(", enabled_debug_data_types_upload_config=");
    builder.append(this.enabledDebugDataTypesUploadConfig);
    builder.append(", event_data_upload_config=");
    builder.append(this.eventDataUploadConfig);
    builder.append("}");
    return builder.toString();
  }

  /**
   * These defaults are what read falls back to for fields absent from the stream, and what a
   * hand-built config gets unless a caller overwrites them.
   */
  public static final class Builder {
    public List<DataType> enabledTypes;

    public Boolean uploadAtEndOfTrip = true;

    /**
     * Sixty minutes is kept when field 3 is absent or arrives with a type other than i32.
     */
    public Integer uploadFrequencyMinutes = 60;

    public Boolean summaryOnly = false;

    public Boolean fullUploadOnAccident = false;

    public Boolean uploadOnlyOnWifi = false;

    public Map<DataType, EnabledTypeConfig> enabledTypesConfig;

    public List<EnabledTypeConfig> enabledTypesUploadConfig;

    public Boolean uploadRawDataOnFeedback = false;

    public List<DebugDataTypeUploadConfig> enabledDebugDataTypesUploadConfig;

    /**
     * Left null unless set, in which case write omits field 11.
     */
    public EventDataUploadConfig eventDataUploadConfig;

    public Builder() {
    }
  }

  public static final StructCodec<UploadSdkConfig, Builder> ADAPTER = new Adapter();

  public static final class Adapter implements StructCodec<UploadSdkConfig, Builder> {
    @Override
    public void write(Protocol writer, UploadSdkConfig struct) throws IOException {
      writer.writeStructBegin("UploadSdkConfig");
      if (struct.enabledTypes != null) {
        writer.writeFieldBegin("enabled_types", 1, (byte) 15);
        // The list is declared with i32 elements (type id 8) and the stored size, and each
        // DataType's value follows in list order.
        writer.writeListBegin((byte) 8, struct.enabledTypes.size());
        for (DataType _iter : struct.enabledTypes) {
          writer.writeI32(_iter.value);
        }
        writer.writeListEnd();
        writer.writeFieldEnd();
      }
      if (struct.uploadAtEndOfTrip != null) {
        // Type id 2 is a Thrift bool; the other flags at ids 4, 5, 6 and 9 are written the same
        // way.
        writer.writeFieldBegin("upload_at_end_of_trip", 2, (byte) 2);
        GallevoUtil.writeBooleanFlag(struct.uploadAtEndOfTrip, writer);
      }
      if (struct.uploadFrequencyMinutes != null) {
        writer.writeFieldBegin("upload_frequency_minutes", 3, (byte) 8);
        // intValue unboxes the Integer, and the null check above keeps this from throwing
        // NullPointerException.
        writer.writeI32(struct.uploadFrequencyMinutes.intValue());
        writer.writeFieldEnd();
      }
      if (struct.summaryOnly != null) {
        writer.writeFieldBegin("summary_only", 4, (byte) 2);
        GallevoUtil.writeBooleanFlag(struct.summaryOnly, writer);
      }
      if (struct.fullUploadOnAccident != null) {
        writer.writeFieldBegin("full_upload_on_accident", 5, (byte) 2);
        GallevoUtil.writeBooleanFlag(struct.fullUploadOnAccident, writer);
      }
      if (struct.uploadOnlyOnWifi != null) {
        writer.writeFieldBegin("upload_only_on_wifi", 6, (byte) 2);
        GallevoUtil.writeBooleanFlag(struct.uploadOnlyOnWifi, writer);
      }
      if (struct.enabledTypesConfig != null) {
        writer.writeFieldBegin("enabled_types_config", 7, (byte) 13);
        // The map header declares i32 keys and struct values (12) plus the entry count, which has
        // to equal the number of pairs that follow for the reader's counted loop to stay aligned.
        writer.writeMapBegin((byte) 8, (byte) 12, struct.enabledTypesConfig.size());
        for (Map.Entry<DataType, EnabledTypeConfig> entry : struct.enabledTypesConfig.entrySet()) {
          DataType key = entry.getKey();
          EnabledTypeConfig value = entry.getValue();
          writer.writeI32(key.value);
          EnabledTypeConfig.ADAPTER.write(writer, value);
        }
        writer.writeMapEnd();
        writer.writeFieldEnd();
      }
      if (struct.enabledTypesUploadConfig != null) {
        writer.writeFieldBegin("enabled_types_upload_config", 8, (byte) 15);
        // Elements are declared as structs, and each is written by its own type's adapter.
        writer.writeListBegin((byte) 12, struct.enabledTypesUploadConfig.size());
        for (EnabledTypeConfig _iter : struct.enabledTypesUploadConfig) {
          EnabledTypeConfig.ADAPTER.write(writer, _iter);
        }
        writer.writeListEnd();
        writer.writeFieldEnd();
      }
      if (struct.uploadRawDataOnFeedback != null) {
        writer.writeFieldBegin("upload_raw_data_on_feedback", 9, (byte) 2);
        GallevoUtil.writeBooleanFlag(struct.uploadRawDataOnFeedback, writer);
      }
      if (struct.enabledDebugDataTypesUploadConfig != null) {
        writer.writeFieldBegin("enabled_debug_data_types_upload_config", 10, (byte) 15);
        // Same list-of-structs layout as field 8, using the debug config's adapter.
        writer.writeListBegin((byte) 12, struct.enabledDebugDataTypesUploadConfig.size());
        for (DebugDataTypeUploadConfig _iter : struct.enabledDebugDataTypesUploadConfig) {
          DebugDataTypeUploadConfig.ADAPTER.write(writer, _iter);
        }
        writer.writeListEnd();
        writer.writeFieldEnd();
      }
      if (struct.eventDataUploadConfig != null) {
        writer.writeFieldBegin("event_data_upload_config", 11, (byte) 12);
        EventDataUploadConfig.ADAPTER.write(writer, struct.eventDataUploadConfig);
        writer.writeFieldEnd();
      }
      // The stop marker ends the reader's field loop.
      writer.writeFieldStop();
      writer.writeStructEnd();
    }

    @Override
    public UploadSdkConfig read(Protocol reader) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
      // Starting from Builder defaults means a stream with only field 3 set to 30 yields
      // uploadFrequencyMinutes 30, uploadAtEndOfTrip true, the other flags false, and the
      // collections and event config null.
      Builder builder = new Builder();
      reader.readStructBegin();
      label: while (true) {
        FieldMetadata header = reader.readFieldBegin();
        // Type id 0 marks the end of the struct and exits the loop before the field id is read.
        switch (header.typeId) {
          case 0:
            break label;
        }
        short _index_ = header.fieldId;
        switch (_index_) {
          case 1: {
            if (header.typeId == 15) {
              {
                ListMetadata listHeader = reader.readListBegin();
                List<DataType> list;
                DataType _elem_;
                // The header size sets both the initial capacity and the loop count; a negative
                // size makes the ArrayList constructor throw IllegalArgumentException.
                list = new ArrayList<DataType>(listHeader.size);
                for (int i = 0; i < listHeader.size; i++) {
                  _elem_ = DataType.fromValue(reader.readI32());
                  list.add(_elem_);
                }
                reader.readListEnd();
                builder.enabledTypes = list;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          case 2: {
            // On a bool type the read value replaces the default; with any other type the field is
            // skipped and the default true stays.
            if (header.typeId == 2) {
              {
                Boolean _uploadAtEndOfTrip;
                _uploadAtEndOfTrip = reader.readBool();
                builder.uploadAtEndOfTrip = _uploadAtEndOfTrip;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          case 3: {
            // For example, field 3 sent as a bool (type 2) fails this check and is skipped, so the
            // 60-minute default is kept.
            if (header.typeId == 8) {
              {
                Integer _uploadFrequencyMinutes;
                _uploadFrequencyMinutes = reader.readI32();
                builder.uploadFrequencyMinutes = _uploadFrequencyMinutes;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          case 4: {
            if (header.typeId == 2) {
              {
                Boolean _summaryOnly;
                _summaryOnly = reader.readBool();
                builder.summaryOnly = _summaryOnly;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          case 5: {
            if (header.typeId == 2) {
              {
                Boolean _fullUploadOnAccident;
                _fullUploadOnAccident = reader.readBool();
                builder.fullUploadOnAccident = _fullUploadOnAccident;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          case 6: {
            if (header.typeId == 2) {
              {
                Boolean _uploadOnlyOnWifi;
                _uploadOnlyOnWifi = reader.readBool();
                builder.uploadOnlyOnWifi = _uploadOnlyOnWifi;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          // The field 7 map arrives as type 13; any other type skips it, and enabledTypesConfig
          // stays null.
          case 7: {
            if (header.typeId == 13) {
              {
                MapMetadata mapHeader = reader.readMapBegin();
                Map<DataType, EnabledTypeConfig> map;
                DataType _key_;
                EnabledTypeConfig _value_;
                // Pairs are read in stream order into a HashMap, so a repeated key keeps the last
                // EnabledTypeConfig read, and the map can hold fewer entries than the header size.
                map = new HashMap<DataType, EnabledTypeConfig>(mapHeader.size);
                for (int i = 0; i < mapHeader.size; i++) {
                  _key_ = DataType.fromValue(reader.readI32());
                  _value_ = EnabledTypeConfig.ADAPTER.read(reader);
                  map.put(_key_, _value_);
                }
                reader.readMapEnd();
                builder.enabledTypesConfig = map;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          case 8: {
            if (header.typeId == 15) {
              {
                ListMetadata listHeader = reader.readListBegin();
                List<EnabledTypeConfig> list;
                EnabledTypeConfig _elem_;
                list = new ArrayList<EnabledTypeConfig>(listHeader.size);
                // Each element is decoded by EnabledTypeConfig's adapter, which has to consume
                // exactly one nested struct for the next iteration to start at the right place.
                for (int i = 0; i < listHeader.size; i++) {
                  _elem_ = EnabledTypeConfig.ADAPTER.read(reader);
                  list.add(_elem_);
                }
                reader.readListEnd();
                builder.enabledTypesUploadConfig = list;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          case 9: {
            // Field 9 follows the same bool rule as the other flags, and its default is false.
            if (header.typeId == 2) {
              {
                Boolean _uploadRawDataOnFeedback;
                _uploadRawDataOnFeedback = reader.readBool();
                builder.uploadRawDataOnFeedback = _uploadRawDataOnFeedback;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          // Field 10 holds DebugDataTypeUploadConfig structs, read in order into a list sized from
          // the header.
          case 10: {
            if (header.typeId == 15) {
              {
                ListMetadata listHeader = reader.readListBegin();
                List<DebugDataTypeUploadConfig> list;
                DebugDataTypeUploadConfig _elem_;
                list = new ArrayList<DebugDataTypeUploadConfig>(listHeader.size);
                for (int i = 0; i < listHeader.size; i++) {
                  _elem_ = DebugDataTypeUploadConfig.ADAPTER.read(reader);
                  list.add(_elem_);
                }
                reader.readListEnd();
                builder.enabledDebugDataTypesUploadConfig = list;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          case 11: {
            if (header.typeId == 12) {
              {
                EventDataUploadConfig _eventDataUploadConfig;
                // The whole nested struct is handed to EventDataUploadConfig's adapter.
                _eventDataUploadConfig = EventDataUploadConfig.ADAPTER.read(reader);
                builder.eventDataUploadConfig = _eventDataUploadConfig;
              }
            } else {
              ProtocolUtil.skip(reader, header.typeId);
            }
          } break;
          // Field ids beyond 11 are skipped by their declared type, so they do not stop the read.
          default: {
            ProtocolUtil.skip(reader, header.typeId);
          } break;
        }
        // readFieldEnd runs after every handled or skipped field, so the protocol is ready for the
        // next header.
        reader.readFieldEnd();
      }
      reader.readStructEnd();
      // The config is built only after the stop marker, from the Builder's defaults plus whatever
      // fields were read.
      return new UploadSdkConfig(builder);
    }
  }
}
