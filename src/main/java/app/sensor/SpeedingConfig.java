package app.sensor;

import app.codec.StructCodec;
import app.protocol.FieldHeader;
import app.protocol.FrameReader;
import com.gallevo.sdk.utilities.GallevoUtil;
import app.wire.ProtocolUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class SpeedingConfig  {
  public static final StructCodec<SpeedingConfig, Builder> ADAPTER = new SpeedingConfigAdapter();

  public final Boolean usePostedSpeedLimit;

  public SpeedingConfig(Builder builder) {
    this.usePostedSpeedLimit = builder.usePostedSpeedLimit;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (other == null) return false;
    if (!(other instanceof SpeedingConfig)) return false;
    SpeedingConfig o = (SpeedingConfig) other;
    return (this.usePostedSpeedLimit == o.usePostedSpeedLimit || (this.usePostedSpeedLimit != null && this.usePostedSpeedLimit.equals(o.usePostedSpeedLimit)));
  }

  @Override
  public int hashCode() {
    return (16777619
     ^ (this.usePostedSpeedLimit == null ? 0 : this.usePostedSpeedLimit.hashCode()))
     * -2128831035;
  }

  @Override
  public String toString() {
    return new StringBuilder()
     .append("SpeedingConfig{")
     .append("use_posted_speed_limit=").append(usePostedSpeedLimit)
     .append("}").toString();
  }

  public static final class Builder {
    public Boolean usePostedSpeedLimit = false;
  }

  public static final class SpeedingConfigAdapter implements StructCodec<SpeedingConfig, Builder> {
    @Override
    public void write(FrameReader writer, Object _item) {
      SpeedingConfig item = (SpeedingConfig) _item;
      writer.writeName("SpeedingConfig");
      if (item.usePostedSpeedLimit != null) {
        writer.writeStringEntry("use_posted_speed_limit", 1, (byte) 2);
        GallevoUtil.writeBooleanFlag(item.usePostedSpeedLimit, writer);
      }
      writer.endStream();
      writer.ackPing();
    }

    @Override
    public Object read(FrameReader reader) throws EOFException, UnsupportedEncodingException, ProtocolException {
      Object builder = new Builder();
      reader.readLabel();
      readloop:for (;;) {
        FieldHeader field = reader.readMetadata();
        byte fieldType = field.type;
        if (fieldType == 0) {
          break readloop;
        }
        switch (field.id) {
          case 1:
            if (fieldType != 2) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).usePostedSpeedLimit = reader.readBoolean();
            }
            break;
          default:
            ProtocolUtil.skip(reader, fieldType);
            break;
        }
        reader.endFrame();
      }
      reader.skipPadding();
      return new SpeedingConfig((Builder) builder);
    }
  }
}
