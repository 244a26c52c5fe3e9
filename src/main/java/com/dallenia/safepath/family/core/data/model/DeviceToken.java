/*
 * Holds two token strings for a device, one for push and one for VoIP. Both start null and are set
 * through setters. The class is not parcelable.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public class DeviceToken
{
    public String push;
    public String voip;

    public String getPush()
    {
        return push;
    }

    public String getVoip()
    {
        return voip;
    }

    public void setPush(String push)
    {
        this.push = push;
    }

    public void setVoip(String voip)
    {
        this.voip = voip;
    }

    /**
     * Equal only when both tokens match exactly, and a null token matches only another null.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || DeviceToken.class != o.getClass())
            return false;
        DeviceToken that = (DeviceToken) o;
        return Objects.equals(push, that.push) && Objects.equals(voip, that.voip);
    }

    @Override
    public int hashCode()
    {
        // Built from the same two fields as equals, so equal tokens always hash alike.
        return Objects.hash(push, voip);
    }

    @Override
    public String toString()
    {
        return "DeviceToken{" +
                "push='" + push + '\'' +
                ", voip='" + voip + '\'' +
                '}';
    }
}
