package app.sensor;

import app.codec.StructCodec;

import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.util.ProtocolUtil;

import java.io.IOException;

/** A nested part of the server's SDK configuration that the SDK carries along without reading it. */
public final class V3Config {
  public static final StructCodec<V3Config, Object> ADAPTER = new StructCodec<V3Config, Object>() {
    @Override
    public void write(Protocol protocol, V3Config value) throws IOException {
      protocol.writeStructBegin("V3Config");
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public V3Config read(Protocol protocol) throws IOException {
      protocol.readStructBegin();
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == 0) {
          break;
        }
        ProtocolUtil.skip(protocol, field.typeId);
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      return new V3Config();
    }
  };
}
