/*
 * Pairs a SafeZone with the MapStyle used to draw it, and bases equals and hashCode on both
 * fields.
 */
package com.dallenia.safepath.family.core.data.model;

import lib.location.map.provider.MapStyle;

import java.util.Objects;

public class UISafeZone {
	public SafeZone safeZone;
	public MapStyle mapStyle;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}

		UISafeZone safeZone1 = (UISafeZone) o;
		// safeZone uses Objects.equals, which also treats two nulls as equal, while mapStyle is
		// compared by reference with ==.
		return Objects.equals(safeZone, safeZone1.safeZone) && mapStyle == safeZone1.mapStyle;
	}

	public MapStyle getMapStyle() {
		return mapStyle;
	}

	public SafeZone getSafeZone() {
		return safeZone;
	}

	@Override
	public int hashCode() {
		return Objects.hash(safeZone, mapStyle);
	}

	public void setMapStyle(MapStyle mapStyle) {
		this.mapStyle = mapStyle;
	}

	public void setSafeZone(SafeZone safeZone) {
		this.safeZone = safeZone;
	}

	@Override
	public String toString() {
		return "UISafeZone{" + "safeZone=" + safeZone + ", mapStyle=" + mapStyle + '}';
	}
}
