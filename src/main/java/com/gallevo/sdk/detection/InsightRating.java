package com.gallevo.sdk.detection;

/** A star rating of one part of a trip, NA when it could not be rated. */
public enum InsightRating {
  NA,
  ONE,
  TWO,
  THREE,
  FOUR,
  FIVE
}
