package app.sensor;

/**
 * The key material the SDK server issues to a set-up driver: the key itself, the application it
 * belongs to, and the AWS credentials, region and SQS queue for data uploads.
 */
public final class SdkKey {
  public final String key;
  public final String applicationId;
  public final String accessKey;
  public final String secretKey;
  public final String awsRegion;
  public final String sqsUrl;

  public SdkKey(String key, String applicationId, String accessKey, String secretKey,
      String awsRegion, String sqsUrl) {
    this.key = key;
    this.applicationId = applicationId;
    this.accessKey = accessKey;
    this.secretKey = secretKey;
    this.awsRegion = awsRegion;
    this.sqsUrl = sqsUrl;
  }
}
