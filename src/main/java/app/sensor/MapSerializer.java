package app.sensor;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * Writes a payload map into a byte buffer: each value is a type tag followed by its body (0 null,
 * 1 boolean as a byte, 2 int as 4 bytes, 7 long as 8 bytes, 3 floating point as 8 bytes, 4 text
 * as a 2-byte character count and UTF-16 characters, 5 list as a 4-byte count and its values, 6
 * map as a 4-byte count and key/value pairs with text keys). Anything else is written as text.
 */
public final class MapSerializer {
  public static final Companion Companion = new Companion();
  private static final MapSerializer INSTANCE = new MapSerializer();

  public static final class Companion {
    public MapSerializer getInstance() {
      return INSTANCE;
    }
  }

  public void serialize(ByteBuffer buffer, Object value) {
    if (value == null) {
      buffer.put((byte) 0);
    } else if (value instanceof Boolean) {
      buffer.put((byte) 1).put((byte) (((Boolean) value) ? 1 : 0));
    } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
      buffer.put((byte) 2).putInt(((Number) value).intValue());
    } else if (value instanceof Long) {
      buffer.put((byte) 7).putLong((Long) value);
    } else if (value instanceof Number) {
      buffer.put((byte) 3).putDouble(((Number) value).doubleValue());
    } else if (value instanceof List) {
      List<?> list = (List<?>) value;
      buffer.put((byte) 5).putInt(list.size());
      for (Object item : list) {
        serialize(buffer, item);
      }
    } else if (value instanceof Map) {
      Map<?, ?> map = (Map<?, ?>) value;
      buffer.put((byte) 6).putInt(map.size());
      for (Map.Entry<?, ?> entry : map.entrySet()) {
        writeText(buffer, String.valueOf(entry.getKey()));
        serialize(buffer, entry.getValue());
      }
    } else {
      buffer.put((byte) 4);
      writeText(buffer, String.valueOf(value));
    }
  }

  private static void writeText(ByteBuffer buffer, String text) {
    buffer.putShort((short) text.length());
    for (int i = 0; i < text.length(); i++) {
      buffer.putChar(text.charAt(i));
    }
  }
}
