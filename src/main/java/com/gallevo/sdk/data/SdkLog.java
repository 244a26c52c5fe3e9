package com.gallevo.sdk.data;

/** One SDK log line kept in the data store. */
public class SdkLog extends DataPoint {
  public String message;

  @Override
  public int uploadSizeBytes() {
    return 8 + (message == null ? 0 : message.length());
  }
}
