/*
 * Names two kinds of managed item: apps and websites.
 */
package com.dallenia.safepath.family.core.data.model;

public enum ManagementType {
  Apps,
  Websites
}
