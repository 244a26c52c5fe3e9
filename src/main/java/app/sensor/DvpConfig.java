/*
 * Immutable value holding two optional boolean flags, built from a Builder and serialized through
 * a Thrift-style Protocol by its static ADAPTER. The adapter writes each non-null flag as field 1
 * or field 2 and reads fields back into a fresh Builder. The Builder defaults both flags to false,
 * so a field absent from the stream becomes false rather than null. equals, hashCode and toString
 * compare, mix and print both fields null-safely.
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
    // Each field matches when the references are equal, which covers both being null, or when the
    // left value is non-null and equals the right one.
    return (this.enableFeatureGeneration == o.enableFeatureGeneration || (this.enableFeatureGeneration != null && this.enableFeatureGeneration.equals(o.enableFeatureGeneration)))
     && (this.isProd == o.isProd || (this.isProd != null && this.isProd.equals(o.isProd)));
  }

  @Override
  public int hashCode() {
    // Starts from a fixed seed, XORs in each field's hash (0 for null) and multiplies by a fixed
    // constant, in field order, with int overflow wrapping. Because of the multiply between
    // fields, swapping the two values changes the result.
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
    /**
     * These false defaults are why read() yields false, not null, for a field that never appears
     * in the input.
     */
    public Boolean enableFeatureGeneration = false;
    public Boolean isProd = false;
  }

  public static final class DvpConfigAdapter implements StructCodec<DvpConfig, Builder> {
    @Override
    public void write(Protocol writer, DvpConfig _item) throws IOException {
      DvpConfig item = (DvpConfig) _item;
      writer.writeStructBegin("DvpConfig");
      // A null flag is left out of the output entirely; type id 2 is the only type read() accepts
      // for these two fields.
      if (item.enableFeatureGeneration != null) {
        writer.writeFieldBegin("enable_feature_generation", 1, (byte) 2);
        GallevoUtil.writeBooleanFlag(item.enableFeatureGeneration, writer);
      }
      if (item.isProd != null) {
        writer.writeFieldBegin("is_prod", 2, (byte) 2);
        GallevoUtil.writeBooleanFlag(item.isProd, writer);
      }
      writer.writeFieldStop();
      writer.writeStructEnd();
    }

    @Override
    public DvpConfig read(Protocol reader) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
      Object builder = new Builder();
      reader.readStructBegin();
      readloop:for (;;) {
        FieldMetadata field = reader.readFieldBegin();
        byte fieldType = field.typeId;
        // Type id 0 is the stop marker written by writeFieldStop, and it ends the field loop.
        if (fieldType == 0) {
          break readloop;
        }
        switch (field.fieldId) {
          case 1:
            // A known field id carrying an unexpected type is skipped rather than failing the
            // read, so the Builder default of false stays.
            if (fieldType != 2) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).enableFeatureGeneration = reader.readBool();
            }
            break;
          case 2:
            if (fieldType != 2) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).isProd = reader.readBool();
            }
            break;
          // Unknown field ids are skipped, so input carrying extra fields still reads.
          default:
            ProtocolUtil.skip(reader, fieldType);
            break;
        }
        reader.readFieldEnd();
      }
      reader.readStructEnd();
      return new DvpConfig((Builder) builder);
    }
  }
}
