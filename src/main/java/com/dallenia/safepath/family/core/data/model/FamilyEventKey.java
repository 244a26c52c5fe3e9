/*
 * Bundles the parameters that select family events: a device udid, a list of notification types,
 * an optional after/before date window and a size. Every field is set by the constructor and can
 * be changed later with setters. Equality and hashing cover all five fields, so two keys built
 * from the same arguments are interchangeable.
 */
package com.dallenia.safepath.family.core.data.model;

import com.dallenia.safepath.family.core.data.model.notification.NotificationType;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class FamilyEventKey
{
    public String udid;
    public List<NotificationType> types;
    public Date after;
    public Date before;
    /**
     * Boxed Integer, so null is possible and is distinct from 0.
     */
    public Integer size;

    /**
     * Stores the list and dates by reference without copying them, so the caller's later changes
     * to them show up in this key.
     */
    public FamilyEventKey(String udid, List<NotificationType> types, Date after, Date before, Integer size)
    {
        this.udid = udid;
        this.types = types;
        this.after = after;
        this.before = before;
        this.size = size;
    }

    public String getUdid()
    {
        return udid;
    }

    public List<NotificationType> getTypes()
    {
        return types;
    }

    public Date getAfter()
    {
        return after;
    }

    public Date getBefore()
    {
        return before;
    }

    public Integer getSize()
    {
        return size;
    }

    public void setUdid(String udid)
    {
        this.udid = udid;
    }

    public void setTypes(List<NotificationType> types)
    {
        this.types = types;
    }

    public void setAfter(Date after)
    {
        this.after = after;
    }

    public void setBefore(Date before)
    {
        this.before = before;
    }

    public void setSize(Integer size)
    {
        this.size = size;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || FamilyEventKey.class != o.getClass())
            return false;
        FamilyEventKey that = (FamilyEventKey) o;
        // List equality depends on order, so keys with types [A, B] and [B, A] are unequal. Date
        // comparison is to the millisecond.
        return Objects.equals(udid, that.udid) &&
                Objects.equals(types, that.types) &&
                Objects.equals(after, that.after) &&
                Objects.equals(before, that.before) &&
                Objects.equals(size, that.size);
    }

    @Override
    public int hashCode()
    {
        // Changing a field through a setter after the key is placed in a HashMap or HashSet
        // changes this hash, and the entry can no longer be found.
        return Objects.hash(udid, types, after, before, size);
    }

    @Override
    public String toString()
    {
        return "FamilyEventKey{" +
                "udid='" + udid + '\'' +
                ", types=" + types +
                ", after=" + after +
                ", before=" + before +
                ", size=" + size +
                '}';
    }
}
