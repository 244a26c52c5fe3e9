/*
 * Accumulates samples, each a flag, a timestamp and three axis values, in a ten-slot SampleBuffer
 * and hands them to a native forwarder built on the given CTripProcessor. Callers add samples and
 * must flush before the buffer passes ten. Flush sends the first 3, 6 or 10 slots, whichever is
 * the smallest count covering size, then resets the buffer. Both classes share the buffer's public
 * parallel arrays, so their slot layout must stay in step.
 */
package trip.detector.model;

import com.gallevo.sdk.cdetectorlib.CSensorsBufferedForwarder;
import com.gallevo.sdk.cdetectorlib.CTripProcessor;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;

/**
 * Buffers up to 10 sensor samples and forwards them to the native detector
 * in batches of 3, 6 or 10 slots.
 */
public final class SensorBatchProcessor {
  /**
   * Ten slots match the widest native call; flush reads indices 0 to 9 unconditionally, so a
   * smaller capacity would make the ten-slot branch index past the arrays.
   */
  public final SampleBuffer buffer = new SampleBuffer(10);
  public final CTripProcessor processor;
  /**
   * Wraps processor; its cPtr is the handle passed to each native call below.
   */
  public final CSensorsBufferedForwarder forwarder;

  public SensorBatchProcessor(CTripProcessor processor) {
    this.processor = processor;
    forwarder = new CSensorsBufferedForwarder(processor);
  }

  public void flush() {
    // With no samples nothing is sent, and the buffer is already in its reset state.
    if (buffer.size == 0) {
      // buffer is empty
      return;
    }

    // Example: size 5 skips this branch and takes the six-slot call, so slot 5 goes out with
    // timestamp -1 left by the last reset.
    if (buffer.size <= 3) {
      // process 3 slots; unused ones carry a -1 timestamp
      cdetectorlibJNI.CSensorsBufferedForwarder_process100HzData__SWIG_0(forwarder.cPtr, forwarder,
        buffer.flags[0], buffer.timestamps[0], buffer.axisX[0], buffer.axisY[0],
        buffer.axisZ[0], buffer.flags[1], buffer.timestamps[1], buffer.axisX[1],
        buffer.axisY[1], buffer.axisZ[1], buffer.flags[2], buffer.timestamps[2],
        buffer.axisX[2], buffer.axisY[2], buffer.axisZ[2]);
    } else if (buffer.size <= 6) {
      // process 6 slots
      cdetectorlibJNI.CSensorsBufferedForwarder_process100HzData__SWIG_1(forwarder.cPtr, forwarder,
        buffer.flags[0], buffer.timestamps[0], buffer.axisX[0], buffer.axisY[0],
        buffer.axisZ[0], buffer.flags[1], buffer.timestamps[1], buffer.axisX[1],
        buffer.axisY[1], buffer.axisZ[1], buffer.flags[2], buffer.timestamps[2],
        buffer.axisX[2], buffer.axisY[2], buffer.axisZ[2], buffer.flags[3],
        buffer.timestamps[3], buffer.axisX[3], buffer.axisY[3], buffer.axisZ[3],
        buffer.flags[4], buffer.timestamps[4], buffer.axisX[4], buffer.axisY[4],
        buffer.axisZ[4], buffer.flags[5], buffer.timestamps[5], buffer.axisX[5],
        buffer.axisY[5], buffer.axisZ[5]);
    } else {
      // process 10 slots
      cdetectorlibJNI.CSensorsBufferedForwarder_process100HzData__SWIG_2(forwarder.cPtr, forwarder,
        buffer.flags[0], buffer.timestamps[0], buffer.axisX[0], buffer.axisY[0],
        buffer.axisZ[0], buffer.flags[1], buffer.timestamps[1], buffer.axisX[1],
        buffer.axisY[1], buffer.axisZ[1], buffer.flags[2], buffer.timestamps[2],
        buffer.axisX[2], buffer.axisY[2], buffer.axisZ[2], buffer.flags[3],
        buffer.timestamps[3], buffer.axisX[3], buffer.axisY[3], buffer.axisZ[3],
        buffer.flags[4], buffer.timestamps[4], buffer.axisX[4], buffer.axisY[4],
        buffer.axisZ[4], buffer.flags[5], buffer.timestamps[5], buffer.axisX[5],
        buffer.axisY[5], buffer.axisZ[5], buffer.flags[6], buffer.timestamps[6],
        buffer.axisX[6], buffer.axisY[6], buffer.axisZ[6], buffer.flags[7],
        buffer.timestamps[7], buffer.axisX[7], buffer.axisY[7], buffer.axisZ[7],
        buffer.flags[8], buffer.timestamps[8], buffer.axisX[8], buffer.axisY[8],
        buffer.axisZ[8], buffer.flags[9], buffer.timestamps[9], buffer.axisX[9],
        buffer.axisY[9], buffer.axisZ[9]);
    }
    // everything done. now reset the buffer.

    buffer.size = 0;
    // Only timestamps are reset; flags and axis values keep stale data, and the -1 timestamp is
    // what marks those slots unused in the next shorter call.
    for (int i = 0; i < buffer.capacity; i++) {
      buffer.timestamps[i] = -1;
    }
  }

  /**
   * A low level storage class used for buffering samples. The maintenance of
   * this class is not trivial and needs to be in tandem with the SensorBatchProcessor.
   */
  public static final class SampleBuffer {
    /**
     * Count of filled slots and the next write index; flush sets it back to zero.
     */
    public int size = 0;
    public final int capacity;
    public final boolean[] flags;
    public final long[] timestamps;
    public final double[] axisX;
    public final double[] axisY;
    public final double[] axisZ;

    public SampleBuffer(int capacity) {
      this.capacity = capacity;
      flags = new boolean[capacity];
      timestamps = new long[capacity];
      axisX = new double[capacity];
      axisY = new double[capacity];
      axisZ = new double[capacity];
      size = 0;
      // reset timestamps to -1.
      for (int i = 0; i < this.capacity; i++) {
        timestamps[i] = -1;
      }
    }

    /**
     * Writes into slot size with no bounds check, so an add at size 10 throws
     * ArrayIndexOutOfBoundsException; flush must run first.
     */
    public void add(boolean incomingFlag, long incomingT, double incomingX, double incomingY, double incomingZ) {
      final int index = size;
      flags[index] = incomingFlag;
      timestamps[index] = incomingT;
      axisX[index] = incomingX;
      axisY[index] = incomingY;
      axisZ[index] = incomingZ;
      size++;
    }
  }
}
