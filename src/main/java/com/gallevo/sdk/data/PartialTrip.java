package com.gallevo.sdk.data;

/** A trip saved while it is still running, so that it can be recovered if the process dies. */
public class PartialTrip extends Trip {
  public PartialTrip() {
  }

  public PartialTrip(Trip that) {
    super(that);
  }
}
