/*
 * Extends the shared device configuration with per-manufacturer limits and locate timing for
 * wearables. Caps on alarms and contacts are kept in two maps keyed by Manufacturer. The lookups
 * that take a Manufacturer return 20 when there is no entry. The three locate values implement
 * LocateConfiguration, so callers can read and set locate timing through that interface. equals
 * and hashCode also fold in the superclass state.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Map;
import java.util.Objects;

public class WearableConfiguration extends DeviceConfiguration implements LocateConfiguration {

	/**
	 * Returned when maxNumberOfAlarms has no entry for a manufacturer or maps it to null.
	 */
	public static final int DEFAULT_MAX_NUMBER_OF_ALARMS = 20;
	public static final int DEFAULT_MAX_NUMBER_OF_CONTACTS = 20;
	public Map<Manufacturer, Integer> maxNumberOfAlarms;
	public Map<Manufacturer, Integer> maxNumberOfContacts;
	public int locateCommandInterval;
	public int locateCommandProcessTimeout;
	public int locateCommandTimeoutRetries;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}

		// Superclass fields must also match; the getClass check above already makes o the same
		// class.
		if (!super.equals(o)) {
			return false;
		}

		WearableConfiguration that = (WearableConfiguration) o;
		return (locateCommandInterval == that.locateCommandInterval)
			   && (locateCommandProcessTimeout == that.locateCommandProcessTimeout)
			   && (locateCommandTimeoutRetries == that.locateCommandTimeoutRetries)
			   && Objects.equals(maxNumberOfAlarms, that.maxNumberOfAlarms)
			   && Objects.equals(maxNumberOfContacts, that.maxNumberOfContacts);
	}

	@Override
	public int getLocateCommandInterval() {
		return locateCommandInterval;
	}

	@Override
	public int getLocateCommandProcessTimeout() {
		return locateCommandProcessTimeout;
	}

	@Override
	public int getLocateCommandTimeoutRetries() {
		return locateCommandTimeoutRetries;
	}

	public Map<Manufacturer, Integer> getMaxNumberOfAlarms() {
		return maxNumberOfAlarms;
	}

	public Map<Manufacturer, Integer> getMaxNumberOfContacts() {
		return maxNumberOfContacts;
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(),
							locateCommandInterval,
							locateCommandProcessTimeout,
							locateCommandTimeoutRetries,
							maxNumberOfAlarms,
							maxNumberOfContacts);
	}

	@Override
	public void setLocateCommandInterval(int locateCommandInterval) {
		this.locateCommandInterval = locateCommandInterval;
	}

	@Override
	public void setLocateCommandProcessTimeout(int locateCommandProcessTimeout) {
		this.locateCommandProcessTimeout = locateCommandProcessTimeout;
	}

	/**
	 * Takes a boxed Integer to match the interface signature. Auto-unboxing into the int field
	 * throws NullPointerException when null is passed.
	 */
	@Override
	public void setLocateCommandTimeoutRetries(Integer locateCommandTimeoutRetries) {
		this.locateCommandTimeoutRetries = locateCommandTimeoutRetries;
	}

	public void setMaxNumberOfAlarms(Map<Manufacturer, Integer> maxNumberOfAlarms) {
		this.maxNumberOfAlarms = maxNumberOfAlarms;
	}

	public void setMaxNumberOfContacts(Map<Manufacturer, Integer> maxNumberOfContacts) {
		this.maxNumberOfContacts = maxNumberOfContacts;
	}

	/**
	 * Lists only this class's fields, unlike equals and hashCode, which also include the
	 * superclass state.
	 */
	@Override
	public String toString() {
		return "WearableConfiguration{"
			   + "locateCommandInterval=" + locateCommandInterval
			   + ", locateCommandProcessTimeout=" + locateCommandProcessTimeout
			   + ", locateCommandTimeoutRetries=" + locateCommandTimeoutRetries
			   + ", maxNumberOfAlarms=" + maxNumberOfAlarms
			   + ", maxNumberOfContacts=" + maxNumberOfContacts
			   + '}';
	}

	/**
	 * Example: if the map holds {A=10}, manufacturer A gives 10 and any other manufacturer gives
	 * 20. The map must not be null, because get is called on it directly.
	 */
	public int getMaxNumberOfAlarms(Manufacturer manufacturer) {
		Integer result = this.maxNumberOfAlarms.get(manufacturer);
		if (result == null) {
			return DEFAULT_MAX_NUMBER_OF_ALARMS;
		}

		return result;
	}

	/**
	 * Follows the same fallback rule as getMaxNumberOfAlarms, but uses
	 * DEFAULT_MAX_NUMBER_OF_CONTACTS.
	 */
	public int getMaxNumberOfContacts(Manufacturer manufacturer) {
		Integer result = this.maxNumberOfContacts.get(manufacturer);
		if (result == null) {
			return DEFAULT_MAX_NUMBER_OF_CONTACTS;
		}

		return result;
	}
}
