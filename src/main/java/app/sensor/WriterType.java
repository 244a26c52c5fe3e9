/*
 * Enumerates three writer kinds, each pairing an encoder value with an ObjectWriter.
 */
package app.sensor;

import app.util.SdkUtil;

import com.gallevo.sdk.detection.a0;
import com.gallevo.sdk.detection.b0;

/**
 * Writer type for Document, Field and Key
 */
public enum WriterType {
   DOCUMENT(a0.DOCUMENT, b0.DOCUMENT),
   FIELD(a0.FIELD, b0.FIELD),
   KEY(a0.KEY, b0.KEY);

   public CallbackMarker encoder;
   public ObjectWriter writer;

   WriterType(CallbackMarker mapper, ObjectWriter writer) {
      this.encoder = mapper;
      this.writer = writer;
   }

   public ObjectWriter getWriter() {
      // Fails the argument check, with a message naming the constant, when the constant has no
      // writer.
      SdkUtil.checkArgument(writer != null, "'%s' does not have an associated writer", new Object[]{this});
      return writer;
   }
}
