/*
 * Holds the name and parsed phone number used to provision a feature phone. Both values are passed
 * to the constructor and can be changed later with setters. Equality and hashing use both fields.
 */
package com.dallenia.safepath.family.core.data.model;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Objects;

public class FeaturePhoneProvision
{
    public String name;
    public PhoneNumber phoneNumber;

    /**
     * Keeps the given PhoneNumber reference, so later changes made to that object through its own
     * setters show up here.
     */
    public FeaturePhoneProvision(String name, PhoneNumber phoneNumber)
    {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName()
    {
        return name;
    }

    public PhoneNumber getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || FeaturePhoneProvision.class != o.getClass())
            return false;
        FeaturePhoneProvision that = (FeaturePhoneProvision) o;
        // The phone number is compared through PhoneNumber's own equals, and null equals null.
        return Objects.equals(name, that.name) &&
                Objects.equals(phoneNumber, that.phoneNumber);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, phoneNumber);
    }

    @Override
    public String toString()
    {
        // The phone number is printed through its own toString and wrapped in quotes.
        return "FeaturePhone{" +
                "name='" + name + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
