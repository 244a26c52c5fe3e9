/*
 * Immutable holder of one optional boolean flag, created from a Builder and serialized by its
 * static ADAPTER as field 1 with type id 2. Reading starts from a Builder whose flag defaults to
 * false, so a missing or mistyped field yields false rather than null. equals, hashCode and
 * toString all rely on that single field and handle null.
 */
package app.sensor;

import java.io.IOException;

import app.codec.StructCodec;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.gallevo.sdk.utilities.GallevoUtil;
import com.microsoft.thrifty.util.ProtocolUtil;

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
    // Matches when the references are equal, which covers both being null, or when the left flag
    // is non-null and equals the right one.
    return (this.usePostedSpeedLimit == o.usePostedSpeedLimit || (this.usePostedSpeedLimit != null && this.usePostedSpeedLimit.equals(o.usePostedSpeedLimit)));
  }

  @Override
  public int hashCode() {
    // The flag's hash is XORed into a fixed seed, and the result is multiplied by a fixed constant
    // with int overflow wrapping; a null flag contributes 0.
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
    /**
     * This default is what read() returns when field 1 never arrives or arrives with the wrong
     * type.
     */
    public Boolean usePostedSpeedLimit = false;
  }

  public static final class SpeedingConfigAdapter implements StructCodec<SpeedingConfig, Builder> {
    @Override
    public void write(Protocol writer, SpeedingConfig _item) throws IOException {
      SpeedingConfig item = (SpeedingConfig) _item;
      writer.writeStructBegin("SpeedingConfig");
      // A null flag writes no field at all, and reading that output back gives false through the
      // Builder default.
      if (item.usePostedSpeedLimit != null) {
        writer.writeFieldBegin("use_posted_speed_limit", 1, (byte) 2);
        GallevoUtil.writeBooleanFlag(item.usePostedSpeedLimit, writer);
      }
      writer.writeFieldStop();
      writer.writeStructEnd();
    }

    @Override
    public SpeedingConfig read(Protocol reader) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
      Object builder = new Builder();
      reader.readStructBegin();
      readloop:for (;;) {
        FieldMetadata field = reader.readFieldBegin();
        byte fieldType = field.typeId;
        // Type id 0 is the stop marker from writeFieldStop, and it ends the loop.
        if (fieldType == 0) {
          break readloop;
        }
        switch (field.fieldId) {
          case 1:
            // A field 1 carrying any type other than 2 is skipped, keeping the false default.
            if (fieldType != 2) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).usePostedSpeedLimit = reader.readBool();
            }
            break;
          // Other field ids are skipped, so extra fields do not stop the read.
          default:
            ProtocolUtil.skip(reader, fieldType);
            break;
        }
        reader.readFieldEnd();
      }
      reader.readStructEnd();
      return new SpeedingConfig((Builder) builder);
    }
  }
}
