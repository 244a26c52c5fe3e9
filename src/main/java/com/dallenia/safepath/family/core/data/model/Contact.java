/*
 * Holds one contact: id, name, phone number, image URL and two nullable flags. equals and hashCode
 * both use all six fields, so two contacts that share an id but differ in name are unequal.
 * Changing any field after a contact is placed in a hash-based set or map changes its hash code.
 */
package com.dallenia.safepath.family.core.data.model;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Objects;

public class Contact {

    public String id;
    public String name;
    public PhoneNumber phoneNumber;
    public String imageUrl;
    /**
     * Boxed, so null is distinct from false. Unboxing a null value here throws
     * NullPointerException.
     */
    public Boolean hasMessaging;
    public Boolean primary;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Contact contact = (Contact) o;
        return Objects.equals(id, contact.id) &&
            Objects.equals(name, contact.name) &&
            Objects.equals(phoneNumber, contact.phoneNumber) &&
            Objects.equals(imageUrl, contact.imageUrl) &&
            Objects.equals(hasMessaging, contact.hasMessaging) &&
            Objects.equals(primary, contact.primary);
    }

    public Boolean getHasMessaging() {
        return hasMessaging;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public Boolean getPrimary() {
        return primary;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, phoneNumber, imageUrl, hasMessaging, primary);
    }

    public void setHasMessaging(Boolean hasMessaging) {
        this.hasMessaging = hasMessaging;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPrimary(Boolean primary) {
        this.primary = primary;
    }

    @Override
    public String toString() {
        // Strings are quoted while the number and flags are not, and a null field prints as null.
        return "Contact{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", phoneNumber=" + phoneNumber +
                ", imageUrl='" + imageUrl + '\'' +
                ", hasMessaging=" + hasMessaging +
                ", primary=" + primary +
                '}';
    }
}
