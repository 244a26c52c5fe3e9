/*
 * Turns a list of data points into a gzip-compressed payload. serialize converts each point to its
 * upload map and nests the list under the data_points key. It writes that map through
 * MapSerializer into a little-endian ByteBuffer, copies out the written bytes and passes them to
 * gzip. gzip answers null when compression raises an IOException, so serialize can also return
 * null.
 */
package app.sensor;

import com.gallevo.sdk.data.DataPoint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class PayloadEncoder {

    public final byte[] gzip(byte[] data) {
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
            gzipOutputStream.write(data);
            // Closing the gzip stream before toByteArray flushes the remaining compressed data and
            // the trailer; reading the byte array earlier would give a truncated stream.
            gzipOutputStream.close();
            return outputStream.toByteArray();
        } catch (IOException exception) {
            return null;
        }
    }

    public <T extends DataPoint> byte[] serialize(List<T> dataPoints) {
        List<Object> objects = new ArrayList<>();
        for (T dataPoint : dataPoints) {
            objects.add(dataPoint.asMapForUpload());
        }
        Map<String, Object> payload = new HashMap<>();
        payload.put("data_points", objects);
        // Capacity grows with the length of the map's toString text, two bytes per character plus
        // 36; a text of 500 characters gives 1036 bytes.
        int bufferSize = 28 + 8 + payload.toString().length() * 2;
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize).order(ByteOrder.LITTLE_ENDIAN);
        MapSerializer.Companion.getInstance().serialize(buffer, payload);
        ((Buffer) buffer).flip();
        // The flip just before this line set the limit to the number of bytes written, so the
        // array is sized to the encoded map rather than the whole allocation.
        byte[] uncompressed = new byte[buffer.limit()];
        buffer.get(uncompressed);
        return gzip(uncompressed);
    }
}
