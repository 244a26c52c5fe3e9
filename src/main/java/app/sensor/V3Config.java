package app.sensor;

import app.codec.StructCodec;

/** A nested part of the server's SDK configuration that the SDK carries along without reading it. */
public final class V3Config {
  public static final StructCodec<V3Config, Object> ADAPTER = new StructCodec.Empty<V3Config>("V3Config") {
    @Override
    public V3Config create() {
      return new V3Config();
    }
  };
}
