/*
 * Immutable configuration record with an SDK key, six nested config structs, an experiment id, a
 * schema version and five key-material strings, all copied from a mutable Builder. Its static
 * ADAPTER writes each non-null field under its own field id and type id, nesting sub-structs
 * through each sub-type's own ADAPTER. It reads fields back into a Builder in whatever order they
 * arrive before building the record. equals compares all fourteen fields, while hashCode and
 * toString use only the first nine, so the key strings do not appear in the printed form.
 */
package app.sensor;

import java.io.IOException;

import app.codec.StructCodec;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.util.ProtocolUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class SdkConfig {
  /**
   * Shared codec instance with no state of its own; records are serialized through it rather than
   * through methods on the record.
   */
  public static final StructCodec<SdkConfig, Builder> ADAPTER = new SdkConfigAdapter();

  public final String sdkKey;

  /**
   * Each nested config struct is encoded and decoded by that config class's own ADAPTER, which
   * this adapter calls inline.
   */
  public final TripDetectionSdkConfig tripDetection;

  public final EventDetectionSdkConfig eventDetection;

  public final UploadSdkConfig upload;

  public final MiscSdkConfig misc;

  public final String experimentId;

  /**
   * Boxed so that an absent version stays null instead of becoming 0; it is written only when
   * non-null.
   */
  public final Integer schemaVersion;

  public final SdkLogConfig sdkLogConfig;

  public final DatastoreConfig datastoreConfig;

  /** The key material of the server's answer to authentication. */
  public final String keyVersion;
  /**
   * Together with keyVersion, these four strings travel as fields 10 to 14 and count in equals,
   * but not in hashCode or toString.
   */
  public final String signature;
  public final String keyType;
  public final String issuer;
  public final String encodedKey;

  /**
   * Copies each Builder field by reference. Reassigning a Builder field later leaves this record
   * unchanged, but the nested structs are the same objects the Builder held.
   */
  public SdkConfig(Builder builder) {
    this.sdkKey = builder.sdkKey;
    this.tripDetection = builder.tripDetection;
    this.eventDetection = builder.eventDetection;
    this.upload = builder.upload;
    this.misc = builder.misc;
    this.experimentId = builder.experimentId;
    this.schemaVersion = builder.schemaVersion;
    this.sdkLogConfig = builder.sdkLogConfig;
    this.datastoreConfig = builder.datastoreConfig;
    this.keyVersion = builder.keyVersion;
    this.signature = builder.signature;
    this.keyType = builder.keyType;
    this.issuer = builder.issuer;
    this.encodedKey = builder.encodedKey;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (other == null) return false;
    if (!(other instanceof SdkConfig)) return false;
    SdkConfig o = (SdkConfig) other;
    // The key material counts too, so that a changed signing key is told apart
    if (!((this.keyVersion == o.keyVersion || (this.keyVersion != null && this.keyVersion.equals(o.keyVersion)))
     && (this.signature == o.signature || (this.signature != null && this.signature.equals(o.signature)))
     && (this.keyType == o.keyType || (this.keyType != null && this.keyType.equals(o.keyType)))
     && (this.issuer == o.issuer || (this.issuer != null && this.issuer.equals(o.issuer)))
     && (this.encodedKey == o.encodedKey || (this.encodedKey != null && this.encodedKey.equals(o.encodedKey))))) return false;
    // Reached only when all five key strings match. Each remaining field matches when the
    // references are equal, both null included, or when the left value is non-null and equals the
    // right one.
    return (this.sdkKey == o.sdkKey || (this.sdkKey != null && this.sdkKey.equals(o.sdkKey)))
     && (this.tripDetection == o.tripDetection || (this.tripDetection != null && this.tripDetection.equals(o.tripDetection)))
     && (this.eventDetection == o.eventDetection || (this.eventDetection != null && this.eventDetection.equals(o.eventDetection)))
     && (this.upload == o.upload || (this.upload != null && this.upload.equals(o.upload)))
     && (this.misc == o.misc || (this.misc != null && this.misc.equals(o.misc)))
     && (this.experimentId == o.experimentId || (this.experimentId != null && this.experimentId.equals(o.experimentId)))
     && (this.schemaVersion == o.schemaVersion || (this.schemaVersion != null && this.schemaVersion.equals(o.schemaVersion)))
     && (this.sdkLogConfig == o.sdkLogConfig || (this.sdkLogConfig != null && this.sdkLogConfig.equals(o.sdkLogConfig)))
     && (this.datastoreConfig == o.datastoreConfig || (this.datastoreConfig != null && this.datastoreConfig.equals(o.datastoreConfig)));
  }

  @Override
  public int hashCode() {
    // Folds the nine non-key fields in declaration order: start from a fixed seed, XOR in the
    // field's hash or 0 for null, then multiply by a fixed constant, letting int overflow wrap.
    // Leaving out the key strings still keeps the equals contract, because records that are equal
    // agree on every hashed field.
    return (((((((((16777619
     ^ (this.sdkKey == null ? 0 : this.sdkKey.hashCode()))
     * -2128831035
     ^ (this.tripDetection == null ? 0 : this.tripDetection.hashCode()))
     * -2128831035
     ^ (this.eventDetection == null ? 0 : this.eventDetection.hashCode()))
     * -2128831035
     ^ (this.upload == null ? 0 : this.upload.hashCode()))
     * -2128831035
     ^ (this.misc == null ? 0 : this.misc.hashCode()))
     * -2128831035
     ^ (this.experimentId == null ? 0 : this.experimentId.hashCode()))
     * -2128831035
     ^ (this.schemaVersion == null ? 0 : this.schemaVersion.hashCode()))
     * -2128831035
     ^ (this.sdkLogConfig == null ? 0 : this.sdkLogConfig.hashCode()))
     * -2128831035
     ^ (this.datastoreConfig == null ? 0 : this.datastoreConfig.hashCode()))
     * -2128831035;
  }

  @Override
  public String toString() {
    // Lists the nine non-key fields only; nested structs print through their own toString, and
    // null fields print as null.
    return new StringBuilder()
     .append("SdkConfig{")
     .append("sdk_key=").append(sdkKey)
     .append(", trip_detection=").append(tripDetection)
     .append(", event_detection=").append(eventDetection)
     .append(", upload=").append(upload)
     .append(", misc=").append(misc)
     .append(", experiment_id=").append(experimentId)
     .append(", schema_version=").append(schemaVersion)
     .append(", sdk_log_config=").append(sdkLogConfig)
     .append(", datastore_config=").append(datastoreConfig)
     .append("}").toString();
  }

  /**
   * Every field starts null, so any field absent from the input stays null in the built record.
   */
  public static final class Builder {
    public String sdkKey;

    public TripDetectionSdkConfig tripDetection;

    public EventDetectionSdkConfig eventDetection;

    public UploadSdkConfig upload;

    public MiscSdkConfig misc;

    public String experimentId;

    public Integer schemaVersion;

    public SdkLogConfig sdkLogConfig;

    public DatastoreConfig datastoreConfig;

    public String keyVersion;

    public String signature;

    public String keyType;

    public String issuer;

    public String encodedKey;
  }

  public static final class SdkConfigAdapter implements StructCodec<SdkConfig, Builder> {
    @Override
    public void write(Protocol writer, SdkConfig _item) throws IOException {
      SdkConfig item = (SdkConfig) _item;
      // Each present field is written as begin, value, end, with ids 1 to 14 in order. The type id
      // is the one read() checks for that field id: 11 for strings, 12 for nested structs and 8
      // for the integer.
      writer.writeStructBegin("SdkConfig");
      // Null fields are left out entirely, and read() turns their absence back into null.
      if (item.sdkKey != null) {
        writer.writeFieldBegin("sdk_key", 1, (byte) 11);
        writer.writeString(item.sdkKey);
        writer.writeFieldEnd();
      }
      if (item.tripDetection != null) {
        writer.writeFieldBegin("trip_detection", 2, (byte) 12);
        // The nested struct is written inline by its own adapter, between this field's begin and
        // end markers.
        TripDetectionSdkConfig.ADAPTER.write(writer, item.tripDetection);
        writer.writeFieldEnd();
      }
      if (item.eventDetection != null) {
        writer.writeFieldBegin("event_detection", 3, (byte) 12);
        EventDetectionSdkConfig.ADAPTER.write(writer, item.eventDetection);
        writer.writeFieldEnd();
      }
      if (item.upload != null) {
        writer.writeFieldBegin("upload", 4, (byte) 12);
        UploadSdkConfig.ADAPTER.write(writer, item.upload);
        writer.writeFieldEnd();
      }
      if (item.misc != null) {
        writer.writeFieldBegin("misc", 5, (byte) 12);
        MiscSdkConfig.ADAPTER.write(writer, item.misc);
        writer.writeFieldEnd();
      }
      if (item.experimentId != null) {
        writer.writeFieldBegin("experiment_id", 6, (byte) 11);
        writer.writeString(item.experimentId);
        writer.writeFieldEnd();
      }
      if (item.schemaVersion != null) {
        writer.writeFieldBegin("schema_version", 7, (byte) 8);
        writer.writeI32(item.schemaVersion);
        writer.writeFieldEnd();
      }
      if (item.sdkLogConfig != null) {
        writer.writeFieldBegin("sdk_log_config", 8, (byte) 12);
        SdkLogConfig.ADAPTER.write(writer, item.sdkLogConfig);
        writer.writeFieldEnd();
      }
      if (item.datastoreConfig != null) {
        writer.writeFieldBegin("datastore_config", 9, (byte) 12);
        DatastoreConfig.ADAPTER.write(writer, item.datastoreConfig);
        writer.writeFieldEnd();
      }
      if (item.keyVersion != null) {
        writer.writeFieldBegin("key_version", 10, (byte) 11);
        writer.writeString(item.keyVersion);
        writer.writeFieldEnd();
      }
      if (item.signature != null) {
        writer.writeFieldBegin("signature", 11, (byte) 11);
        writer.writeString(item.signature);
        writer.writeFieldEnd();
      }
      if (item.keyType != null) {
        writer.writeFieldBegin("key_type", 12, (byte) 11);
        writer.writeString(item.keyType);
        writer.writeFieldEnd();
      }
      if (item.issuer != null) {
        writer.writeFieldBegin("issuer", 13, (byte) 11);
        writer.writeString(item.issuer);
        writer.writeFieldEnd();
      }
      if (item.encodedKey != null) {
        writer.writeFieldBegin("encoded_key", 14, (byte) 11);
        writer.writeString(item.encodedKey);
        writer.writeFieldEnd();
      }
      // The stop marker has to come after the last field, because read() ends its loop only on
      // type id 0.
      writer.writeFieldStop();
      writer.writeStructEnd();
    }

    @Override
    public SdkConfig read(Protocol reader) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
      // Held as Object and cast at each use. The Builder gathers fields in any order, and a
      // repeated field id overwrites the earlier value.
      Object builder = new Builder();
      reader.readStructBegin();
      readloop:for (;;) {
        FieldMetadata field = reader.readFieldBegin();
        byte fieldType = field.typeId;
        // Type id 0 is the stop marker, checked before the field id is looked at.
        if (fieldType == 0) {
          break readloop;
        }
        // Each case accepts only its expected type id. A mismatched value is skipped with
        // ProtocolUtil.skip, which leaves that Builder field null instead of failing the read.
        switch (field.fieldId) {
          case 1:
            if (fieldType != 11) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).sdkKey = reader.readString();
            }
            break;
          // A nested struct is read by the sub-type's adapter, which consumes its fields through
          // its own stop marker before this loop moves on.
          case 2:
            if (fieldType != 12) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).tripDetection = (TripDetectionSdkConfig) TripDetectionSdkConfig.ADAPTER.read(reader);
            }
            break;
          case 3:
            if (fieldType != 12) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).eventDetection = (EventDetectionSdkConfig) EventDetectionSdkConfig.ADAPTER.read(reader);
            }
            break;
          case 4:
            if (fieldType != 12) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).upload = (UploadSdkConfig) UploadSdkConfig.ADAPTER.read(reader);
            }
            break;
          case 5:
            if (fieldType != 12) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).misc = (MiscSdkConfig) MiscSdkConfig.ADAPTER.read(reader);
            }
            break;
          case 6:
            if (fieldType != 11) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).experimentId = reader.readString();
            }
            break;
          // Only type id 8 is read as a 32-bit integer; any other type leaves schemaVersion null.
          case 7:
            if (fieldType != 8) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).schemaVersion = reader.readI32();
            }
            break;
          case 8:
            if (fieldType != 12) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).sdkLogConfig = (SdkLogConfig) SdkLogConfig.ADAPTER.read(reader);
            }
            break;
          case 9:
            if (fieldType != 12) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).datastoreConfig = (DatastoreConfig) DatastoreConfig.ADAPTER.read(reader);
            }
            break;
          // Fields 10 to 14 carry the key-material strings, and each is accepted only with type id
          // 11.
          case 10:
            if (fieldType != 11) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).keyVersion = reader.readString();
            }
            break;
          case 11:
            if (fieldType != 11) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).signature = reader.readString();
            }
            break;
          case 12:
            if (fieldType != 11) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).keyType = reader.readString();
            }
            break;
          case 13:
            if (fieldType != 11) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).issuer = reader.readString();
            }
            break;
          case 14:
            if (fieldType != 11) {
              ProtocolUtil.skip(reader, fieldType);
            } else {
              ((Builder) builder).encodedKey = reader.readString();
            }
            break;
          // Unknown field ids are skipped, so input carrying extra fields still reads.
          default:
            ProtocolUtil.skip(reader, fieldType);
            break;
        }
        // readFieldEnd closes every field, whether it was read or skipped.
        reader.readFieldEnd();
      }
      reader.readStructEnd();
      // No field is required: input holding only the stop marker yields a record with every field
      // null.
      return new SdkConfig((Builder) builder);
    }
  }
}
