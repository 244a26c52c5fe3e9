package app.sensor;

import app.codec.StructCodec;

import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.util.ProtocolUtil;

import java.io.IOException;

/** A nested part of the server's SDK configuration that the SDK carries along without reading it. */
public final class DeviceBasedSdkConfig {
  public static final StructCodec<DeviceBasedSdkConfig, Object> ADAPTER = new StructCodec<DeviceBasedSdkConfig, Object>() {
    @Override
    public void write(Protocol protocol, DeviceBasedSdkConfig value) throws IOException {
      protocol.writeStructBegin("DeviceBasedSdkConfig");
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public DeviceBasedSdkConfig read(Protocol protocol) throws IOException {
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
      return new DeviceBasedSdkConfig();
    }
  };
}
