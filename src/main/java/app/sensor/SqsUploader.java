/*
 * Sends batches of DataPoint objects to an Amazon SQS queue. createInstance resolves the region
 * and queue URL and builds an uploader, or returns null. uploadDataPoints splits a list into
 * batches and serializes each with PayloadEncoder. It wraps the result in a DataRecord, encodes
 * that with Thrift's binary protocol and Base64, and sends it as one message. It reports progress
 * as the timestamp of the last point sent, and bytesSent keeps a running total across calls.
 */
package app.sensor;

import android.util.Base64;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.sqs.AmazonSQSClient;
import com.amazonaws.services.sqs.model.InvalidMessageContentsException;
import com.amazonaws.services.sqs.model.SendMessageRequest;
import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.detection.DataType;
import com.gallevo.sdk.detection.ClientType;
import app.core.DataTypeRegistry;
import app.core.ErrorLogger;
import okio.ByteString;
import com.microsoft.thrifty.protocol.BinaryProtocol;
import com.microsoft.thrifty.transport.BufferTransport;
import app.util.LogUtil;

import kotlinx.coroutines.Job;

import java.io.IOException;
import java.util.List;

public class SqsUploader {

    public String queueUrl;
    public AmazonSQSClient sqsClient;
    /**
     * Turns a batch of points into the byte payload placed inside each DataRecord.
     */
    public PayloadEncoder payloadEncoder;

    public String sdkKey;
    public String driverId;
    public String appVersion;

    /**
     * Sum of the Base64 lengths of every message sent since construction; it is never reset, so
     * per-call totals are taken as differences.
     */
    public long bytesSent = 0;

    /**
     * create SqsUploader for given configuration parameters
     * @param sdkKey sdk key for uploading data
     * @param driverId driver identifier
     * @param appVersion app version
     * @param credentials AWS access key id and secret access key from sdk config
     * @param sqsUrl SQS url for uploading data
     * @param region region for uploading data
     */
    public SqsUploader(String sdkKey, String driverId, String appVersion,
                       AWSCredentials credentials,
                       String sqsUrl, Region region) {
        this.sdkKey = sdkKey;
        this.driverId = driverId;
        this.appVersion = appVersion;
        // Connection and socket timeouts of 10000 ms each bound how long one request can wait.
        ClientConfiguration conf = new ClientConfiguration()
                .withConnectionTimeout(10000)
                .withSocketTimeout(10000);
        this.sqsClient = new AmazonSQSClient(credentials, conf);
        this.sqsClient.setRegion(region);
        this.queueUrl = sqsUrl;
        this.payloadEncoder = new PayloadEncoder();
    }


    /**
     * returns an SqsUploader instance for given configuration parameters
     * @param sdkKey sdk key for uploading data
     * @param driverId driver identifier
     * @param appVersion app version
     * @param sdkConfig sdk configuration
     * @param credentials AWS access key id and secret access key from sdk config
     * @return SqsUploader instance
     * @see SdkConfig
     */
    public static SqsUploader createInstance(String sdkKey, String driverId, String appVersion,
                                             SdkKey sdkConfig, AWSCredentials credentials) {
        // Both the region lookup result and the queue URL must be non-null. Otherwise, or if
        // construction throws, the method logs and returns null, so callers must check the result.
        Region region = Region.getRegion(sdkConfig.awsRegion);
        // Setting: on this machine "gallevo.sqs.url" points the uploads at the local SQS stand-in.
        String sqsUrl = System.getProperty("gallevo.sqs.url", sdkConfig.sqsUrl);
        if (region != null && sqsUrl != null) {
            try {
                LogUtil.logVerbose("SQSUploader", "createInstance",
                        "Uploading to region: %s and queue: %s", region.getName(), sqsUrl);
                return new SqsUploader(sdkKey, driverId, appVersion,
                        credentials, sqsUrl, region);
            } catch (Exception e) {
                ErrorLogger.noOp();
                LogUtil.logError("SQSUploader", "createInstance",
                        "Exception in creating SQS uploader", e.getMessage());
                LogUtil.logVerbose("SQSUploader", "createInstance",
                        Log.getStackTraceString(e));
                return null;
            }
        } else {
            LogUtil.logVerbose("SQSUploader", "createInstance",
                    "Failed to create uploader with AWS Region: %s, and SQS Url: %s",
                    sdkConfig.awsRegion, sdkConfig.sqsUrl);
            return null;
        }
    }

    /**
     * returns the max size of the batch in which data can be uploaded to SQS
     * @param list of datapoints to be uploaded
     * @return max batch size
     */
    private static <T extends DataPoint> int maxBatchSize(List<T> list) {
        // Batch size comes from the first point's size alone, so the list is expected to hold
        // points of one kind. Example: 40 bytes per point gives 40 * 5 / 4 = 50, and 196608 / 50 =
        // 3932 points per batch; integer division rounds both steps down.
        int uploadSize = list.get(0).uploadSizeBytes();
        return 196608 / (uploadSize * 5 / 4);
    }

    /**
     * Returns -1 for an empty list or a missing queue URL, and also when no batch got through.
     * Otherwise it returns the timestamp of the last point of the last batch sent. It stops at the
     * first failed batch or once job is cancelled, so the caller learns how far the upload
     * reached.
     */
    public <T extends DataPoint> long uploadDataPoints(List<T> dataPointList, Job job) {
        if (dataPointList.size() == 0 || queueUrl == null) {
            return -1L;
        }

        int batchSize = maxBatchSize(dataPointList);
        int count = 0;
        int uploadedCount = 0;
        boolean success = true;
        long startBytesSent = bytesSent;
        long lastUploadedTime = -1L;

        // Batches are consecutive slices of batchSize points; with 10 points and a batch size of 4
        // they are [0,4), [4,8) and [8,10).
        for (int batchStart = batchSize * count;
             batchStart < dataPointList.size();
             count++, batchStart = batchSize * count) {
            // Cancellation is checked only between batches, never during a send.
            if (job.isCancelled()) {
                return lastUploadedTime;
            }
            int batchEnd = Math.min(batchSize * (count + 1), dataPointList.size());
            // subList is a view, so the caller must not structurally modify the list until this
            // method returns.
            List<T> currentBatch = dataPointList.subList(batchStart, batchEnd);
            try {
                byte[] payload = payloadEncoder.serialize(currentBatch);
                Class dataClass = currentBatch.get(0).getClass();
                // The type is looked up from the first point's exact class. A batch whose class
                // has no registered type counts as a failure and ends the loop.
                DataType type = DataTypeRegistry.getTypeForClass(dataClass);
                if (type != null) {
                    DataRecord.DataRecordBuilder recordBuilder = new DataRecord.DataRecordBuilder();
                    // Record and data version are both fixed at 3; applicationId carries the SDK
                    // key and userId carries the app version string.
                    recordBuilder.versionId((short) 3);
                    recordBuilder.dataType(type);
                    recordBuilder.driverId(driverId);
                    recordBuilder.payload(ByteString.of(payload));
                    recordBuilder.clientType = ClientType.android;
                    recordBuilder.dataVersionId = (short) 3;
                    recordBuilder.applicationId = sdkKey;
                    recordBuilder.userId = appVersion;
                    // Exact class comparisons: subclasses of these three types, and any other
                    // class, leave the frequency unset.
                    if (dataClass == HighFreqGps.class) {
                        recordBuilder.payloadSensedFrequency = 2.0;
                    } else if (dataClass == GPS.class) {
                        recordBuilder.payloadSensedFrequency = 1.0;
                    } else if (dataClass == Motion.class) {
                        recordBuilder.payloadSensedFrequency = 5.0;
                    }

                    // try-with-resources closes the buffer transport after each message, whether
                    // the send succeeds or throws.
                    try (BufferTransport bufferedTransport = new BufferTransport()) {
                        BinaryProtocol binaryWriter = new BinaryProtocol(bufferedTransport);
                        DataRecord dataRecord = recordBuilder.build();
                        ((DataRecord.DataRecordAdapter) DataRecord.ADAPTER).write(binaryWriter, dataRecord);
                        // NO_WRAP keeps the Base64 message body on a single line.
                        String encodedString = Base64.encodeToString(bufferedTransport.b.readByteArray(),
                                Base64.NO_WRAP);
                        SendMessageRequest sendRequest =
                                new SendMessageRequest(queueUrl, encodedString);
                        sqsClient.sendMessage(sendRequest);
                        // Counted only after sendMessage returns without throwing.
                        bytesSent += encodedString.length();
                    }
                } else {
                    LogUtil.logVerbose("SQSUploader", "uploadDataPointsBatch", "No data type registered for batch: %s",
                    new IllegalArgumentException(String.format(
                            "Unknown DataPoint class %s", currentBatch.get(0).getClass().getName())));
                    success = false;
                }
            } catch (InvalidMessageContentsException e) {
                LogUtil.logVerbose("SQSUploader", "uploadDataPointsBatch",
                        "Invalid JSON encoding", e);
                success = false;
            } catch (AmazonServiceException e) {
                LogUtil.logVerbose("SQSUploader", "uploadDataPointsBatch",
                        "Amazon service could not receive data " +
                                currentBatch.get(0).getClass().getName() +
                                ". Num datapoints: " + currentBatch.size(), e);
                success = false;
            } catch (AmazonClientException e) {
                LogUtil.logVerbose("SQSUploader", "uploadDataPointsBatch",
                        "Amazon client could not send data", e);
                success = false;
            } catch (IOException e) {
                LogUtil.logVerbose("SQSUploader", "uploadDataPointsBatch",
                        "Couldn't write Data to protocol: " + e.getMessage());
                success = false;
            }
            // success is not reset between batches, which is why a failure breaks out at once
            // rather than moving on.
            if (success) {
                // Takes the timestamp of the batch's last element, whatever order the list is in.
                lastUploadedTime = currentBatch.get(currentBatch.size() - 1).timestamp;
                uploadedCount += currentBatch.size();
            } else {
                // stop at the first batch that fails
                break;
            }
        }
        // The summary log is written only when at least one batch went through.
        if (uploadedCount != 0) {
            LogUtil.logVerbose("SQSUploader", "uploadDataPoints", "Uploaded %s. %d/%d points, %d bytes, till %d.", dataPointList.get(0).getClass().getName(), uploadedCount, dataPointList.size(), bytesSent - startBytesSent, lastUploadedTime);
        }
        return lastUploadedTime;
    }
}
