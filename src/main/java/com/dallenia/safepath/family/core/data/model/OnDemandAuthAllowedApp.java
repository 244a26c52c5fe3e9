/*
 * Records a package name with a long timestamp and has no behavior of its own.
 */
package com.dallenia.safepath.family.core.data.model;

public class OnDemandAuthAllowedApp {
  public String packageName;
  public long timestamp;
}
