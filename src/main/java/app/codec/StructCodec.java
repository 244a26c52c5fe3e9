package app.codec;

import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.util.ProtocolUtil;

import java.io.IOException;

/** Writes a struct of type T to a Thrift protocol and reads one back; B is the struct's builder. */
public interface StructCodec<T, B> {
  void write(Protocol protocol, T value) throws IOException;

  /** Structs that are only ever sent, such as the upload envelope, have no reader. */
  default T read(Protocol protocol) throws IOException {
    throw new UnsupportedOperationException("write-only struct");
  }

  /** A struct with no fields of its own: written empty, read by skipping whatever fields it holds. */
  abstract class Empty<T> implements StructCodec<T, Object> {
    private final String name;

    public Empty(String name) {
      this.name = name;
    }

    public abstract T create();

    @Override
    public void write(Protocol protocol, T value) throws IOException {
      protocol.writeStructBegin(name);
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public T read(Protocol protocol) throws IOException {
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
      return create();
    }
  }
}
