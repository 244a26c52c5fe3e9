package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import app.sensor.SdkKey;
import app.sensor.SqsUploader;
import com.amazonaws.auth.BasicAWSCredentials;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.detection.DataType;
import com.microsoft.thrifty.protocol.BinaryProtocol;
import com.microsoft.thrifty.transport.BufferTransport;

import java.util.List;

import okio.Buffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.aws.SqsServer;

/** A batch of points is encoded as the SDK's DataRecord and sent to SQS (the local stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class SqsUploadTest {
    private SqsServer sqs;

    @After
    public void stop() {
        if (sqs != null) {
            sqs.stop();
        }
        System.clearProperty("gallevo.sqs.url");
    }

    @Test
    public void uploadsEncodedBatch() throws Exception {
        sqs = SqsServer.start();
        SdkKey key = new SdkKey("key", "app-1", "AKIDEXAMPLE", "secret", "us-east-1", null);
        SqsUploader uploader = SqsUploader.createInstance("app-1", "driver-1", "1.0", key,
                new BasicAWSCredentials(key.accessKey, key.secretKey));
        List<GPS> points = SdkTestData.drive(2_000_000L, 20, 12.0);

        long uploadedUpTo = uploader.uploadDataPoints(points, kotlinx.coroutines.JobKt.Job(null));

        assertEquals(points.get(19).timestamp, uploadedUpTo);
        assertEquals(1, sqs.messages.size());
        byte[] bytes = Base64.decode(sqs.messages.get(0), Base64.NO_WRAP);
        // A Thrift DataRecord: field 1 (i16 version 3), field 2 (i32 data type GPS), then the driver.
        BinaryProtocol protocol = new BinaryProtocol(new BufferTransport(new Buffer().write(bytes)));
        protocol.readStructBegin();
        assertEquals(1, protocol.readFieldBegin().fieldId);
        assertEquals(3, protocol.readI16());
        assertEquals(2, protocol.readFieldBegin().fieldId);
        assertEquals(DataType.GPS.value, protocol.readI32());
        assertTrue(new String(bytes, "ISO-8859-1").contains("driver-1"));
    }
}
