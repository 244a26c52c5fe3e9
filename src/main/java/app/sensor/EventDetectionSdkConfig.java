package app.sensor;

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
  public final Map<DriveEventType, String> enabledEvents;

  public final List<EventTypeConfig> enabledEventTypes;

  public final AccidentConfig accidentConfig;

  public final SpeedingConfig speedingConfig;

  public final V3Config v3Config;

  public EventDetectionSdkConfig(Builder builder) {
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
    return (this.enabledEvents == o.enabledEvents || (this.enabledEvents != null && this.enabledEvents.equals(o.enabledEvents)))
      && (this.enabledEventTypes == o.enabledEventTypes || (this.enabledEventTypes != null && this.enabledEventTypes.equals(o.enabledEventTypes)))
      && (this.accidentConfig == o.accidentConfig || (this.accidentConfig != null && this.accidentConfig.equals(o.accidentConfig)))
      && (this.speedingConfig == o.speedingConfig || (this.speedingConfig != null && this.speedingConfig.equals(o.speedingConfig)))
      && (this.v3Config == o.v3Config || (this.v3Config != null && this.v3Config.equals(o.v3Config)));
  }

  @Override
  public int hashCode() {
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
    StringBuilder builder = i.s.c.a.a.c1.o_2.a_13("EventDetectionSdkConfig{enabled_events=");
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

  public static final class Builder {
    public Map<DriveEventType, String> enabledEvents;

    public List<EventTypeConfig> enabledEventTypes;

    public AccidentConfig accidentConfig;

    public SpeedingConfig speedingConfig;

    public V3Config v3Config;

    public Builder() {
    }
  }

  public static final i.n.a.a<EventDetectionSdkConfig, Builder> ADAPTER = new Adapter();

  public static final class Adapter implements i.n.a.a<EventDetectionSdkConfig, Builder> {
    @Override
    public void a(i.n.a.b.f_2 writer, EventDetectionSdkConfig struct) {
      writer.c("EventDetectionSdkConfig");
      if (struct.enabledEvents != null) {
        writer.a("enabled_events", 1, (byte) 13);
        writer.a((byte) 8, (byte) 11, struct.enabledEvents.size());
        for (Map.Entry<DriveEventType, String> entry : struct.enabledEvents.entrySet()) {
          DriveEventType key = entry.getKey();
          String value = entry.getValue();
          writer.a(key.code);
          writer.b(value);
        }
        writer.I();
        writer.F();
      }
      if (struct.enabledEventTypes != null) {
        writer.a("enabled_event_types", 2, (byte) 15);
        writer.a((byte) 12, struct.enabledEventTypes.size());
        for (EventTypeConfig _iter : struct.enabledEventTypes) {
          EventTypeConfig.ADAPTER.a(writer, _iter);
        }
        writer.H();
        writer.F();
      }
      if (struct.accidentConfig != null) {
        writer.a("accident_config", 3, (byte) 12);
        AccidentConfig.ADAPTER.a(writer, struct.accidentConfig);
        writer.F();
      }
      if (struct.speedingConfig != null) {
        writer.a("speeding_config", 4, (byte) 12);
        SpeedingConfig.ADAPTER.a(writer, struct.speedingConfig);
        writer.F();
      }
      if (struct.v3Config != null) {
        writer.a("v3_config", 5, (byte) 12);
        V3Config.ADAPTER.a(writer, struct.v3Config);
        writer.F();
      }
      writer.G();
      writer.J();
    }

    @Override
    public EventDetectionSdkConfig a(i.n.a.b.f_2 reader) throws EOFException, UnsupportedEncodingException, ProtocolException {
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
            if (header.a == 13) {
              {
                i.n.a.b.e_2 mapHeader = reader.v();
                Map<DriveEventType, String> map;
                DriveEventType _key_;
                String _value_;
                map = new HashMap<DriveEventType, String>(mapHeader.c);
                for (int i = 0; i < mapHeader.c; i++) {
                  _key_ = DriveEventType.fromCode(reader.g());
                  _value_ = reader.C();
                  map.put(_key_, _value_);
                }
                reader.x();
                builder.enabledEvents = map;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          case 2: {
            if (header.a == 15) {
              {
                i.n.a.b.d listHeader = reader.j();
                List<EventTypeConfig> list;
                EventTypeConfig _elem_;
                list = new ArrayList<EventTypeConfig>(listHeader.b);
                for (int i = 0; i < listHeader.b; i++) {
                  _elem_ = EventTypeConfig.ADAPTER.a(reader);
                  list.add(_elem_);
                }
                reader.u();
                builder.enabledEventTypes = list;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          case 3: {
            if (header.a == 12) {
              {
                AccidentConfig _accidentConfig;
                _accidentConfig = AccidentConfig.ADAPTER.a(reader);
                builder.accidentConfig = _accidentConfig;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          case 4: {
            if (header.a == 12) {
              {
                SpeedingConfig _speedingConfig;
                _speedingConfig = SpeedingConfig.ADAPTER.a(reader);
                builder.speedingConfig = _speedingConfig;
              }
            } else {
              i.k.a.b.d.r.g_2.a(reader, header.a);
            }
          } break;
          case 5: {
            if (header.a == 12) {
              {
                V3Config _v3Config;
                _v3Config = V3Config.ADAPTER.a(reader);
                builder.v3Config = _v3Config;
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
      return new EventDetectionSdkConfig(builder);
    }
  }
}
