package com.gallevo.sdk.detection;

/** The platform that sent an uploaded record. */
public enum ClientType {
  android(1);

  public final int value;

  ClientType(int value) {
    this.value = value;
  }
}
