/*
 * Lists the two unit systems a setting can pick: international and imperial.
 */
package com.dallenia.safepath.family.core.data.model;

public enum UnitSystem {
	INTERNATIONAL,
	IMPERIAL
}
