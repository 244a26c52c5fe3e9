/*
 * Describes a device's web filter as three lists: blocked sites, site exceptions and allowed
 * category names. The lists start out empty rather than null. The udid names the device but is
 * kept out of equality, hashing and the string form.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DeviceUrlFilter
{
    /**
     * Default to empty lists, so getters return non-null lists unless a setter has stored null.
     */
    public List<Site> blacklist = new ArrayList<>();
    public List<Site> exceptions = new ArrayList<>();
    public List<String> allowedCategories = new ArrayList<>();
    /**
     * Marked transient so serializers that honour the modifier skip it. It is also excluded from
     * equals, hashCode and toString.
     */
    transient public String udid;

    public List<Site> getBlacklist()
    {
        return blacklist;
    }

    public List<Site> getExceptions()
    {
        return exceptions;
    }

    public List<String> getAllowedCategories()
    {
        return allowedCategories;
    }

    public String getUdid()
    {
        return udid;
    }

    public void setBlacklist(List<Site> blacklist)
    {
        // Stores the caller's list reference, so later changes the caller makes to that list show
        // through this filter.
        this.blacklist = blacklist;
    }

    public void setExceptions(List<Site> exceptions)
    {
        this.exceptions = exceptions;
    }

    public void setAllowedCategories(List<String> allowedCategories)
    {
        this.allowedCategories = allowedCategories;
    }

    public void setUdid(String udid)
    {
        this.udid = udid;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || DeviceUrlFilter.class != o.getClass())
            return false;
        DeviceUrlFilter that = (DeviceUrlFilter) o;
        // Two filters with the same lists but different udid values compare equal. List equality
        // depends on order.
        return Objects.equals(blacklist, that.blacklist) &&
                Objects.equals(exceptions, that.exceptions) &&
                Objects.equals(allowedCategories, that.allowedCategories);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(blacklist, exceptions, allowedCategories);
    }

    @Override
    public String toString()
    {
        return "DeviceUrlFilter{" +
                "blacklist=" + blacklist +
                ", exceptions=" + exceptions +
                ", allowedCategories=" + allowedCategories +
                '}';
    }
}
