/*
 * Holds one address-book contact for display: its id, name and photo URI, lists of phone numbers
 * and emails, and which number and email were picked. It passes between Android components as a
 * Parcelable, so writeToParcel and the Parcel constructor must handle the seven fields in the same
 * order, or values land in the wrong fields. The no-arg constructor starts both lists empty, so
 * addNumber and addEmail can append at once.
 */
package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UIContact implements Parcelable {
	public String contactId;
	public String displayName;
	public String photoUri;
	public List<String> numbers;
	public List<String> emails;
	public String selectedNumber;
	public String selectedEmail;

	public UIContact() {
		this.numbers = new ArrayList<>();
		this.emails = new ArrayList<>();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. createStringArrayList returns
	 * null when a null list was written, so numbers or emails can be null after unparcelling.
	 */
	public UIContact(Parcel in) {
		contactId = in.readString();
		displayName = in.readString();
		photoUri = in.readString();
		numbers = in.createStringArrayList();
		emails = in.createStringArrayList();
		selectedNumber = in.readString();
		selectedEmail = in.readString();
	}

	/**
	 * Android uses this to rebuild a contact from a Parcel; newArray supplies typed arrays when
	 * several are read at once.
	 */
	public static final Creator<UIContact> CREATOR = new Creator<UIContact>() {
		@Override
		public UIContact createFromParcel(Parcel in) {
			return new UIContact(in);
		}

		@Override
		public UIContact[] newArray(int size) {
			return new UIContact[size];
		}
	};

	/**
	 * Appends as given, with no duplicate check; call containsEmail first if entries should stay
	 * unique.
	 */
	public void addEmail(String email) {
		emails.add(email);
	}

	public void addNumber(String number) {
		numbers.add(number);
	}

	/**
	 * Matching uses String.equals, so the same address with different case or spacing gives false.
	 */
	public boolean containsEmail(String email) {
		return getEmails().contains(email);
	}

	public boolean containsNumber(String number) {
		return getNumbers().contains(number);
	}

	public String getContactId() {
		return contactId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public List<String> getEmails() {
		return this.emails;
	}

	/**
	 * Returns null rather than throwing when there are no emails; selectedEmail is kept separately
	 * and is not consulted here.
	 */
	public String getFirstEmail() {
		if (emails.size() > 0) {
			return emails.get(0);
		}
		return null;
	}

	public String getFirstNumber() {
		if (numbers.size() > 0) {
			return numbers.get(0);
		}
		return null;
	}

	public List<String> getNumbers() {
		return this.numbers;
	}

	public String getPhotoUri() {
		return photoUri;
	}

	public String getSelectedEmail() {
		return selectedEmail;
	}

	public String getSelectedNumber() {
		return selectedNumber;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show up here, and addEmail then
	 * appends to the caller's list.
	 */
	public void setEmails(List<String> emails) {
		this.emails = emails;
	}

	public void setNumbers(List<String> numbers) {
		this.numbers = numbers;
	}

	public void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}

	public void setSelectedEmail(String selectedEmail) {
		this.selectedEmail = selectedEmail;
	}

	public void setSelectedNumber(String selectedNumber) {
		this.selectedNumber = selectedNumber;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("UIContact{");
		sb.append("contactId='")
			.append(contactId)
			.append('\'');
		sb.append(", displayName='")
			.append(displayName)
			.append('\'');
		sb.append(", photoUri='")
			.append(photoUri)
			.append('\'');
		sb.append(", numbers=")
			.append(numbers);
		sb.append(", emails=")
			.append(emails);
		sb.append(", selectedNumber='")
			.append(selectedNumber)
			.append('\'');
		sb.append(", selectedEmail='")
			.append(selectedEmail)
			.append('\'');
		sb.append('}');
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order here must match the Parcel constructor; flags is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(contactId);
		dest.writeString(displayName);
		dest.writeString(photoUri);
		dest.writeStringList(numbers);
		dest.writeStringList(emails);
		dest.writeString(selectedNumber);
		dest.writeString(selectedEmail);
	}
}
