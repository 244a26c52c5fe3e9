package com.dallenia.safepath.family.core.data.model;

import i.k.f.a.h_2;

import java.util.Objects;

public class FeaturePhoneProvision
{
    public String name;
    public h_2 phoneNumber;

    public FeaturePhoneProvision(String name, h_2 phoneNumber)
    {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName()
    {
        return name;
    }

    public h_2 getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPhoneNumber(h_2 phoneNumber)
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
        return "FeaturePhone{" +
                "name='" + name + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
