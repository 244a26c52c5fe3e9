package app.sensor;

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
  public final List<DataType> enabledTypes;

  public final Boolean uploadAtEndOfTrip;

  public final Integer uploadFrequencyMinutes;

  public final Boolean summaryOnly;

  public final Boolean fullUploadOnAccident;

  public final Boolean uploadOnlyOnWifi;

  public final Map<DataType, EnabledTypeConfig> enabledTypesConfig;

  public final List<EnabledTypeConfig> enabledTypesUploadConfig;

  public final Boolean uploadRawDataOnFeedback;

  public final List<DebugDataTypeUploadConfig> enabledDebugDataTypesUploadConfig;

  public final EventDataUploadConfig eventDataUploadConfig;

  public UploadSdkConfig(Builder builder) {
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
    if (this == other) return true;
    if (other == null) return false;
    if (!(other instanceof UploadSdkConfig)) return false;
    UploadSdkConfig o = (UploadSdkConfig) other;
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
    StringBuilder builder = i.s.c.a.a.c1.o_2.a_13("UploadSdkConfig{enabled_types=");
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

  public static final class Builder {
    public List<DataType> enabledTypes;

    public Boolean uploadAtEndOfTrip = true;

    public Integer uploadFrequencyMinutes = 60;

    public Boolean summaryOnly = false;

    public Boolean fullUploadOnAccident = false;

    public Boolean uploadOnlyOnWifi = false;

    public Map<DataType, EnabledTypeConfig> enabledTypesConfig;

    public List<EnabledTypeConfig> enabledTypesUploadConfig;

    public Boolean uploadRawDataOnFeedback = false;

    public List<DebugDataTypeUploadConfig> enabledDebugDataTypesUploadConfig;

    public EventDataUploadConfig eventDataUploadConfig;

    public Builder() {
    }
  }

  public static final i.n.a.a<UploadSdkConfig, Builder> ADAPTER = new Adapter();

  public static final class Adapter implements i.n.a.a<UploadSdkConfig, Builder> {
    @Override
    public void a(i.n.a.b.f_2 writer, UploadSdkConfig struct) {
      writer.c("UploadSdkConfig");
      if (struct.enabledTypes != null) {
        writer.a("enabled_types", 1, (byte) 15);
        writer.a((byte) 8, struct.enabledTypes.size());
        for (DataType _iter : struct.enabledTypes) {
          writer.a(_iter.value);
        }
        writer.H();
        writer.F();
      }
      if (struct.uploadAtEndOfTrip != null) {
        writer.a("upload_at_end_of_trip", 2, (byte) 2);
        i.s.c.a.a.c1.o_2.a(struct.uploadAtEndOfTrip, writer);
      }
      if (struct.uploadFrequencyMinutes != null) {
        writer.a("upload_frequency_minutes", 3, (byte) 8);
        writer.a(struct.uploadFrequencyMinutes.intValue());
        writer.F();
      }
      if (struct.summaryOnly != null) {
        writer.a("summary_only", 4, (byte) 2);
        i.s.c.a.a.c1.o_2.a(struct.summaryOnly, writer);
      }
      if (struct.fullUploadOnAccident != null) {
        writer.a("full_upload_on_accident", 5, (byte) 2);
        i.s.c.a.a.c1.o_2.a(struct.fullUploadOnAccident, writer);
      }
      if (struct.uploadOnlyOnWifi != null) {
        writer.a("upload_only_on_wifi", 6, (byte) 2);
        i.s.c.a.a.c1.o_2.a(struct.uploadOnlyOnWifi, writer);
      }
      if (struct.enabledTypesConfig != null) {
        writer.a("enabled_types_config", 7, (byte) 13);
        writer.a((byte) 8, (byte) 12, struct.enabledTypesConfig.size());
        for (Map.Entry<DataType, EnabledTypeConfig> entry : struct.enabledTypesConfig.entrySet()) {
          DataType key = entry.getKey();
          EnabledTypeConfig value = entry.getValue();
          writer.a(key.value);
          EnabledTypeConfig.ADAPTER.a(writer, value);
        }
        writer.I();
        writer.F();
      }
      if (struct.enabledTypesUploadConfig != null) {
        writer.a("enabled_types_upload_config", 8, (byte) 15);
        writer.a((byte) 12, struct.enabledTypesUploadConfig.size());
        for (EnabledTypeConfig _iter : struct.enabledTypesUploadConfig) {
          EnabledTypeConfig.ADAPTER.a(writer, _iter);
        }
        writer.H();
        writer.F();
      }
      if (struct.uploadRawDataOnFeedback != null) {
        writer.a("upload_raw_data_on_feedback", 9, (byte) 2);
        i.s.c.a.a.c1.o_2.a(struct.uploadRawDataOnFeedback, writer);
      }
      if (struct.enabledDebugDataTypesUploadConfig != null) {
        writer.a("enabled_debug_data_types_upload_config", 10, (byte) 15);
        writer.a((byte) 12, struct.enabledDebugDataTypesUploadConfig.size());
        for (DebugDataTypeUploadConfig _iter : struct.enabledDebugDataTypesUploadConfig) {
          DebugDataTypeUploadConfig.ADAPTER.a(writer, _iter);
        }
        writer.H();
        writer.F();
      }
      if (struct.eventDataUploadConfig != null) {
        writer.a("event_data_upload_config", 11, (byte) 12);
        EventDataUploadConfig.ADAPTER.a(writer, struct.eventDataUploadConfig);
        writer.F();
      }
      writer.G();
      writer.J();
    }

    @Override
    public UploadSdkConfig a(i.n.a.b.f_2 reader) throws EOFException, UnsupportedEncodingException, ProtocolException {
      Builder builder = new Builder();
      reader.D();
      label: while (true) {
        i.n.a.b.b header = reader.c();
        switch (header.a) {
          case 0:
            break label;
        }
        short _index_ = header.b;
        switch (_index_) {
          case 1: {
            if (header.a == 15) {
              {
                i.n.a.b.d listHeader = reader.j();
                List<DataType> list;
                DataType _elem_;
                list = new ArrayList<DataType>(listHeader.b);
                for (int i = 0; i < listHeader.b; i++) {
                  _elem_ = DataType.fromValue(reader.g());
                  list.add(_elem_);
                }
                reader.u();
                builder.enabledTypes = list;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          case 2: {
            if (header.a == 2) {
              {
                Boolean _uploadAtEndOfTrip;
                _uploadAtEndOfTrip = reader.a();
                builder.uploadAtEndOfTrip = _uploadAtEndOfTrip;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          case 3: {
            if (header.a == 8) {
              {
                Integer _uploadFrequencyMinutes;
                _uploadFrequencyMinutes = reader.g();
                builder.uploadFrequencyMinutes = _uploadFrequencyMinutes;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          case 4: {
            if (header.a == 2) {
              {
                Boolean _summaryOnly;
                _summaryOnly = reader.a();
                builder.summaryOnly = _summaryOnly;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          case 5: {
            if (header.a == 2) {
              {
                Boolean _fullUploadOnAccident;
                _fullUploadOnAccident = reader.a();
                builder.fullUploadOnAccident = _fullUploadOnAccident;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          case 6: {
            if (header.a == 2) {
              {
                Boolean _uploadOnlyOnWifi;
                _uploadOnlyOnWifi = reader.a();
                builder.uploadOnlyOnWifi = _uploadOnlyOnWifi;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          case 7: {
            if (header.a == 13) {
              {
                i.n.a.b.e_2 mapHeader = reader.v();
                Map<DataType, EnabledTypeConfig> map;
                DataType _key_;
                EnabledTypeConfig _value_;
                map = new HashMap<DataType, EnabledTypeConfig>(mapHeader.c);
                for (int i = 0; i < mapHeader.c; i++) {
                  _key_ = DataType.fromValue(reader.g());
                  _value_ = EnabledTypeConfig.ADAPTER.a(reader);
                  map.put(_key_, _value_);
                }
                reader.x();
                builder.enabledTypesConfig = map;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          case 8: {
            if (header.a == 15) {
              {
                i.n.a.b.d listHeader = reader.j();
                List<EnabledTypeConfig> list;
                EnabledTypeConfig _elem_;
                list = new ArrayList<EnabledTypeConfig>(listHeader.b);
                for (int i = 0; i < listHeader.b; i++) {
                  _elem_ = EnabledTypeConfig.ADAPTER.a(reader);
                  list.add(_elem_);
                }
                reader.u();
                builder.enabledTypesUploadConfig = list;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          case 9: {
            if (header.a == 2) {
              {
                Boolean _uploadRawDataOnFeedback;
                _uploadRawDataOnFeedback = reader.a();
                builder.uploadRawDataOnFeedback = _uploadRawDataOnFeedback;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          case 10: {
            if (header.a == 15) {
              {
                i.n.a.b.d listHeader = reader.j();
                List<DebugDataTypeUploadConfig> list;
                DebugDataTypeUploadConfig _elem_;
                list = new ArrayList<DebugDataTypeUploadConfig>(listHeader.b);
                for (int i = 0; i < listHeader.b; i++) {
                  _elem_ = DebugDataTypeUploadConfig.ADAPTER.a(reader);
                  list.add(_elem_);
                }
                reader.u();
                builder.enabledDebugDataTypesUploadConfig = list;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          case 11: {
            if (header.a == 12) {
              {
                EventDataUploadConfig _eventDataUploadConfig;
                _eventDataUploadConfig = EventDataUploadConfig.ADAPTER.a(reader);
                builder.eventDataUploadConfig = _eventDataUploadConfig;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          default: {
            i.k.a.b.d.r.g_2.a(reader, header.a);
          } break;
        }
        reader.e();
      }
      reader.E();
      return new UploadSdkConfig(builder);
    }
  }
}
