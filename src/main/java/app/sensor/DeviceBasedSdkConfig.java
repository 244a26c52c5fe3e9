package app.sensor;

import app.codec.StructCodec;

/** A nested part of the server's SDK configuration that the SDK carries along without reading it. */
public final class DeviceBasedSdkConfig {
  public static final StructCodec<DeviceBasedSdkConfig, Object> ADAPTER = new StructCodec.Empty<DeviceBasedSdkConfig>("DeviceBasedSdkConfig") {
    @Override
    public DeviceBasedSdkConfig create() {
      return new DeviceBasedSdkConfig();
    }
  };
}
