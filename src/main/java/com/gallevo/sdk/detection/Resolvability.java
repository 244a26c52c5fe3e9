/*
 * Two-value enum mapping resolvability to codes 0 and 1; fromCode returns null for any other code.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

/**
 * Define Resolvability
 */
public enum Resolvability implements ValueProvider {

  Unresolvable(0),
  Resolvable(1);

  public final int code;

  Resolvability(int code) {
    this.code = code;
  }

  @Override
  public int getValue() {
    return code;
  }

  public static Resolvability fromCode(int code) {
    switch (code) {
    case 0: return Unresolvable;
    case 1: return Resolvable;
    default: return null;
    }
  }
}
