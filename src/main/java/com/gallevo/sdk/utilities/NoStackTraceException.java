package com.gallevo.sdk.utilities;

/**
 * Runtime exception that records no stack trace and ignores any cause.
 */
public class NoStackTraceException extends RuntimeException {

  @Override
  public synchronized Throwable fillInStackTrace() {
    return this;
  }

  @Override
  public synchronized Throwable initCause(Throwable throwable) {
    return this;
  }
}
