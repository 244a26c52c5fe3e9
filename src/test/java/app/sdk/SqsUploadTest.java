package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import app.sensor.SdkKey;
import app.sensor.SqsUploader;
import com.amazonaws.auth.BasicAWSCredentials;
import com.gallevo.sdk.data.GPS;

import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlinx.coroutines.JobKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.aws.SqsServer;

/**
 * The SDK's uploader encodes a batch of GPS points as one data record and sends it to SQS (stand-in).
 * It begins behind the key check: the key material is what the SDK server issues a set-up driver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class SqsUploadTest {
    private SqsServer sqs;

    @After
    public void stop() {
        sqs.stop();
    }

    @Test
    public void uploadsBatchOfPoints() throws Exception {
        sqs = SqsServer.start();
        SdkKey key = new SdkKey("issued-key", "app-1", "access", "secret", "us-east-1",
                "https://sqs.us-east-1.amazonaws.com/000000000000/gallevo-trips");
        SqsUploader uploader = SqsUploader.createInstance("app-1", "driver-4", "1.0", key,
                new BasicAWSCredentials(key.accessKey, key.secretKey));
        List<GPS> points = SdkTestData.drive(3_000_000L, 20, 15.0);

        long uploadedUpTo = uploader.uploadDataPoints(points, JobKt.Job(null));

        assertEquals(3_019_000L, uploadedUpTo);
        assertEquals(1, sqs.messages.size());
        String record = new String(Base64.decode(sqs.messages.get(0), Base64.DEFAULT),
                StandardCharsets.ISO_8859_1);
        assertTrue(record.contains("driver-4"));
        assertTrue(record.contains("\u001f\u008b")); // the gzip-compressed payload of the points
    }
}
