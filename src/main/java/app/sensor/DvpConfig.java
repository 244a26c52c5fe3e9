package app.sensor;

import app.codec.StructCodec;
import app.protocol.FieldHeader;
import app.protocol.FrameReader;
import com.gallevo.sdk.utilities.GallevoUtil;
import app.wire.ProtocolUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class DvpConfig  {
  public static final StructCodec<DvpConfig, Builder> ADAPTER = new DvpConfigAdapter();

  public final Boolean enableFeatureGeneration;

  public final Boolean isProd;

  public DvpConfig(Builder builder) {
    this.enableFeatureGeneration = builder.enableFeatureGeneration;
    this.isProd = builder.isProd;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (other == null) return false;
    if (!(other instanceof DvpConfig)) return false;
    DvpConfig o = (DvpConfig) other;
    return (this.enableFeatureGeneration == o.enableFeatureGeneration || (this.enableFeatureGeneration != null && this.enableFeatureGeneration.equals(o.enableFeatureGeneration)))
     && (this.isProd == o.isProd || (this.isProd != null && this.isProd.equals(o.isProd)));
  }

  @Override
  public int hashCode() {
    return ((16777619
     ^ (this.enableFeatureGeneration == null ? 0 : this.enableFeatureGeneration.hashCode()))
     * -2128831035
     ^ (this.isProd == null ? 0 : this.isProd.hashCode()))
     * -2128831035;
  }

  @Override
  public String toString() {
    return new StringBuilder()
     .append("DvpConfig{")
     .append("enable_feature_generation=").append(enableFeatureGeneration)
     .append(", is_prod=").append(isProd)
     .append("}").toString();
  }

  public static final class Builder {
    public Boolean enableFeatureGeneration = false;
    public Boolean isProd = false;
  }

  public static final class DvpConfigAdapter implements StructCodec<DvpConfig, Builder> {
    @Override
    public void write(FrameReader writer, Object _item) {
      DvpConfig item = (DvpConfig) _item;
      writer.writeName("DvpConfig");
      if (item.enableFeatureGeneration != null) {
        writer.writeStringEntry("enable_feature_generation", 1, (byte) 2);
        GallevoUtil.writeBooleanFlag(item.enableFeatureGeneration, writer);
      }
      if (item.isProd != null) {
        writer.writeStringEntry("is_prod", 2, (byte) 2);
        GallevoUtil.writeBooleanFlag(item.isProd, writer);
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
              ((Builder) builder).enableFeatureGeneration = reader.readBoolean();
            }
            break;
          case 2:
            if (fieldType != 2) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).isProd = reader.readBoolean();
            }
            break;
          default:
            ProtocolUtil.skip(reader, fieldType);
            break;
        }
        reader.endFrame();
      }
      reader.skipPadding();
      return new DvpConfig((Builder) builder);
    }
  }
}
