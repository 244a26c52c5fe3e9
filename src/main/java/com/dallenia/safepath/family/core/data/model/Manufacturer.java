/*
 * Enumerates the device manufacturer values used by LinkedAccountDetails, including Unknown.
 */
package com.dallenia.safepath.family.core.data.model;

public enum Manufacturer {
  Apple,
  Automatic,
  Coolpad,
  Google,
  Infomark,
  Nest,
  Samsung,
  Trax,
  Unknown
}
