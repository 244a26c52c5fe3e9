package app.codec;

import com.microsoft.thrifty.protocol.Protocol;

import java.io.IOException;

/** Writes a struct of type T to a Thrift protocol and reads one back; B is the struct's builder. */
public interface StructCodec<T, B> {
  void write(Protocol protocol, T value) throws IOException;

  /** Structs that are only ever sent, such as the upload envelope, have no reader. */
  default T read(Protocol protocol) throws IOException {
    throw new UnsupportedOperationException("write-only struct");
  }
}
