/*
 * Maps the client and server peer roles to integer codes 1 and 2, returned by the value-provider
 * interface.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum PeerRole implements ValueProvider {
  Client(1),
  Server(2);

  public final int value;

  PeerRole(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
