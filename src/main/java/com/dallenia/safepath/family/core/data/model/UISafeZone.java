package com.dallenia.safepath.family.core.data.model;

import i.s.b.a.k_2;

import java.util.Objects;

public class UISafeZone {
	public SafeZone safeZone;
	public k_2 mapStyle;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}

		UISafeZone safeZone1 = (UISafeZone) o;
		return Objects.equals(safeZone, safeZone1.safeZone) && mapStyle == safeZone1.mapStyle;
	}

	public k_2 getMapStyle() {
		return mapStyle;
	}

	public SafeZone getSafeZone() {
		return safeZone;
	}

	@Override
	public int hashCode() {
		return Objects.hash(safeZone, mapStyle);
	}

	public void setMapStyle(k_2 mapStyle) {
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
