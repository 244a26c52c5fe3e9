/*
 * Extends a tracker sub-device with state for wearables. It adds alarms and contacts keyed by
 * string ids, a list of calls and a libphonenumber PhoneNumber. It also adds on/off flags for
 * daytime, geofence enter and exit update periods and ringing, plus a step counter with its event
 * history. It is a plain value holder: equals, hashCode and toString each cover all ten of these
 * fields and the superclass result. Two instances are therefore equal only when both the tracker
 * part and every wearable field match.
 */
package com.dallenia.safepath.family.core.data.model;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class WearableSubDevice extends TrackerSubDevice {

	/**
	 * Keyed by a string id. Map equality ignores insertion order, unlike the calls and
	 * stepCounterHistory lists, where order counts.
	 */
	public Map<String, Alarm> alarms;
	public List<Call> calls;
	public boolean daytimeEnabled;
	public Map<String, Contact> contacts;
	/**
	 * Stored as a parsed libphonenumber value rather than raw text; it stays null until set.
	 */
	public PhoneNumber phoneNumber;
	public boolean enterGeofenceUpdatePeriodEnabled;
	public boolean exitGeofenceUpdatePeriodEnabled;
	public boolean ringEnabled;
	public StepCounter stepCounter;
	public List<StepCounterEvent> stepCounterHistory;

	/**
	 * Because of the getClass test, an instance of a subclass never equals a WearableSubDevice,
	 * even when all fields match. super.equals checks the tracker fields before any wearable field
	 * is compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}

		if (!super.equals(o)) {
			return false;
		}

		WearableSubDevice that = (WearableSubDevice) o;
		return Objects.equals(alarms, that.alarms)
			   && Objects.equals(calls, that.calls)
			   && (daytimeEnabled == that.daytimeEnabled)
			   && Objects.equals(contacts, that.contacts)
			   && Objects.equals(phoneNumber, that.phoneNumber)
			   && (enterGeofenceUpdatePeriodEnabled == that.enterGeofenceUpdatePeriodEnabled)
			   && (exitGeofenceUpdatePeriodEnabled == that.exitGeofenceUpdatePeriodEnabled)
			   && (ringEnabled == that.ringEnabled)
			   && Objects.equals(stepCounter, that.stepCounter)
			   && Objects.equals(stepCounterHistory, that.stepCounterHistory);
	}

	public Map<String, Alarm> getAlarms() {
		return alarms;
	}

	public List<Call> getCalls() {
		return calls;
	}

	public Map<String, Contact> getContacts() {
		return contacts;
	}

	public PhoneNumber getPhoneNumber() {
		return phoneNumber;
	}

	public StepCounter getStepCounter() {
		return stepCounter;
	}

	public List<StepCounterEvent> getStepCounterHistory() {
		return stepCounterHistory;
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields that equals compares, so equal objects get equal hash codes; a
		// field added to one method must also be added to the other.
		return Objects.hash(super.hashCode(),
							alarms,
							calls,
							daytimeEnabled,
							contacts,
							phoneNumber,
							enterGeofenceUpdatePeriodEnabled,
							exitGeofenceUpdatePeriodEnabled,
							ringEnabled,
							stepCounter,
							stepCounterHistory);
	}

	public boolean isDaytimeEnabled() {
		return daytimeEnabled;
	}

	public boolean isEnterGeofenceUpdatePeriodEnabled() {
		return enterGeofenceUpdatePeriodEnabled;
	}

	public boolean isExitGeofenceUpdatePeriodEnabled() {
		return exitGeofenceUpdatePeriodEnabled;
	}

	public boolean isRingEnabled() {
		return ringEnabled;
	}

	public void setAlarms(Map<String, Alarm> alarms) {
		this.alarms = alarms;
	}

	public void setCalls(List<Call> calls) {
		this.calls = calls;
	}

	public void setContacts(Map<String, Contact> contacts) {
		this.contacts = contacts;
	}

	public void setDaytimeEnabled(boolean daytimeEnabled) {
		this.daytimeEnabled = daytimeEnabled;
	}

	public void setEnterGeofenceUpdatePeriodEnabled(boolean enterGeofenceUpdatePeriodEnabled) {
		this.enterGeofenceUpdatePeriodEnabled = enterGeofenceUpdatePeriodEnabled;
	}

	public void setExitGeofenceUpdatePeriodEnabled(boolean exitGeofenceUpdatePeriodEnabled) {
		this.exitGeofenceUpdatePeriodEnabled = exitGeofenceUpdatePeriodEnabled;
	}

	public void setPhoneNumber(PhoneNumber phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setRingEnabled(boolean ringEnabled) {
		this.ringEnabled = ringEnabled;
	}

	public void setStepCounter(StepCounter stepCounter) {
		this.stepCounter = stepCounter;
	}

	public void setStepCounterHistory(List<StepCounterEvent> stepCounterHistory) {
		this.stepCounterHistory = stepCounterHistory;
	}

	@Override
	public String toString() {
		// The wearable fields come first, then the superclass text is appended after "} ".
		return "WearableSubDevice{"
			   + "alarms=" + alarms
			   + ", calls=" + calls
			   + ", daytimeEnabled=" + daytimeEnabled
			   + ", contacts=" + contacts
			   + ", phoneNumber=" + phoneNumber
			   + ", enterGeofenceUpdatePeriodEnabled=" + enterGeofenceUpdatePeriodEnabled
			   + ", exitGeofenceUpdatePeriodEnabled=" + exitGeofenceUpdatePeriodEnabled
			   + ", ringEnabled=" + ringEnabled
			   + ", stepCounter=" + stepCounter
			   + ", stepCounterHistory=" + stepCounterHistory
			   + "} "
			   + super.toString();
	}
}
